package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlin.jvm.internal.Ref

/**
 * Loads the live-tv category list from the local DB, injects the synthetic
 * All / Favourites / Recently-Watched / (Uncategorized) rows at the top,
 * resolves [opened_cat_id] to a usable category (skipping adult-locked
 * ones), and sets [catID] / [catName] / [currentCategoryIndex] for the
 * first render.
 */
internal fun LiveFragment.loadLiveTvCategoriesFromDb(countAll: Ref.IntRef) {
    try {
        allLiveCategories = liveStreamDBHandlerFragment?.allliveCategories ?: ArrayList()
        countAll.element = liveStreamDBHandlerFragment?.getStreamsCount("live") ?: 0

        val allCategory = LiveStreamCategoryIdDBModel()
        val favoriteCategory = LiveStreamCategoryIdDBModel()
        val uncatCategory = LiveStreamCategoryIdDBModel()
        val recentWatchCategory = LiveStreamCategoryIdDBModel()


        allCategory.liveStreamCategoryID = "0"
        allCategory.liveStreamCategoryName = getString(R.string.all)
        allCategory.liveStreamCounter = countAll.element

        favoriteCategory.liveStreamCategoryID = "-1"
        favoriteCategory.liveStreamCategoryName = getString(R.string.favourites)


        countUncat = liveStreamDBHandlerFragment?.getUncatCount(
            "-2",
            "live",
            currentAPPType
        ) ?: 0
        if (countUncat != 0 && countUncat > 0) {
            uncatCategory.liveStreamCategoryID = "-2"
            uncatCategory.liveStreamCategoryName = getString(R.string.uncategories)
            uncatCategory.liveStreamCounter = countUncat
            allLiveCategories.add(allLiveCategories.size, uncatCategory)
        }

        recentWatchCategory.liveStreamCategoryID = "-6"
        recentWatchCategory.liveStreamCategoryName = getString(R.string.recently_watched)


        allLiveCategories.add(0, allCategory)
        allLiveCategories.add(1, favoriteCategory)
        allLiveCategories.add(2, recentWatchCategory)

        liveListDetailAvailableCategories = allLiveCategories
        // Adult Live Categories
        if (allLiveCategories.size >= 4) {
            val adullts: ArrayList<String> = ArrayList()


            for (i in 3 until allLiveCategories.size) {
                opened_cat_id = allLiveCategories[i].liveStreamCategoryID ?: ""
                catID = opened_cat_id

                catName = allLiveCategories[i].liveStreamCategoryName ?: ""


                if (!AppConst.adultCategoryIDList.isEmpty()) {
                    var isAdult = "false"
                    for (j in AppConst.adultCategoryIDList.indices) {
                        val set = AppConst.adultCategoryIDList[j]
                        if (set?.categoryID == catID) {
                            isAdult = "true";
                            break
                        }
                    }

                    if (isAdult == "false") {
                        adullts.add(("unlocked"))
                        opened_cat_id = allLiveCategories[i].liveStreamCategoryID ?: ""
                        catName = allLiveCategories[i].liveStreamCategoryName ?: ""
                        catID = opened_cat_id
                        firstplayedCatNumber = catID
                        selectedCatID = catID!!
                        choosedCatFromLeftList = catID!!
                        break
                    } else {
                        adullts.add(("locked"))
                    }
                } else {
                    adullts.add(("unlocked"))
                    selectedCatID = catID!!
                    choosedCatFromLeftList = catID!!
                    firstplayedCatNumber = catID
                    break
                }

            }
            if (!adullts.contains(("unlocked"))) {
                adullts.clear()
                opened_cat_id = "0"
                catID = opened_cat_id
                selectedCatID = catID!!
                choosedCatFromLeftList = catID!!
                firstplayedCatNumber = catID
            }
            adullts.clear()

        } else {
            opened_cat_id = "0"
            catID = opened_cat_id

            selectedCatID = catID!!
            choosedCatFromLeftList = catID!!
            firstplayedCatNumber = catID
        }

        when (opened_cat_id) {
            "0" -> {
                catID = "0"
                catName = getString(R.string.all)
                currentCategoryIndex = 0
            }

            "-1" -> {
                catID = "-1"
                catName = getString(R.string.favourites)
                currentCategoryIndex = 1
            }

            "-6" -> {
                catID = "-6"
                catName = getString(R.string.recently_watched)
                currentCategoryIndex = 2
            }

            "-2", "" -> {
                catID = if (currentAPPType == AppConst.TYPE_M3U) "" else "-2"
                catName = getString(R.string.uncategories)
                if (allLiveCategories.size > 0) {
                    currentCategoryIndex = allLiveCategories.size - 1
                }
            }

            else -> {
                for (i in 0 until liveListDetailAvailableCategories.size) {
                    if (liveListDetailAvailableCategories[i].liveStreamCategoryID ?: "" == catID) {
                        currentCategoryIndex = i
                        break
                    }
                }
            }
        }


        Common.liveCategoriesList = liveListDetailAvailableCategories


    } catch (ignored: Exception) {

    }
    fetchLatestEPGFromDB()
}
