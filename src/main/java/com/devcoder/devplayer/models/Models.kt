/*
 * Plain data holders shared by the database, the panel client and the screens.
 */
package com.devcoder.devplayer.models

import java.io.Serializable

class CategoryModel(var categoryId: String? = null, var name: String? = null, var type: String? = null)

/**
 * Serializable, so a whole model can travel as the "stream" intent extra. Only id through
 * streamIcon are kept in the database; the remaining fields are filled by PanelClient.loadInfo.
 */
class StreamDataModel : Serializable {
    var id: String? = null
    var name: String? = null
    var categoryId: String? = null
    var streamType: String? = null
    var url: String? = null
    var streamIcon: String? = null
    var trailer: String? = null
    var director: String? = null
    var duration: String? = null
    var rating: String? = null
    var releaseDate: String? = null
    var genre: String? = null
    var cast: String? = null
    var plot: String? = null
    var description: String? = null
    /**
     * Comma-joined list of backdrop URLs, empty when the panel sends none.
     */
    var backdropPath: String? = null
    var coverImage: String? = null
}

class ExternalPlayerModel(val name: String, val packageName: String)
