/*
 * Holds one key and a nullable value, both fixed at construction.
 */
package com.nortaza.rafalemaxtvtvboxapp.model

class ParamsGetter(val key: String, val value: String?)
