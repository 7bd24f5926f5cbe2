/*
 * Pairs an image resource id with its description text, both fixed at construction.
 */
package com.nortaza.rafalemaxtvtvboxapp.model

class SliderItem(val imageRes: Int, val description: String)
