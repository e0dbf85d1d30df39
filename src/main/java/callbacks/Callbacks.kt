/*
 * Listener interfaces through which loads, dialogs and list screens report back. They carry a
 * boolean result, success or error text, confirm or cancel, an empty state, a chosen setting type,
 * and loaded streams or categories tagged with a type string.
 */
package callbacks

import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import java.util.ArrayList

interface AppearanceCallback {
    fun onAppearanceChanged(isBackgroundColor: Boolean)
}

interface BackgroundListener {
    fun onResult(result: Boolean)
}

interface LoadCallback {
    fun onSuccess()
    fun onLoadError(str: String?)
}

/**
 * ClearActivity's dialog calls onConfirm for its yes button and onCancel for its no button.
 */
interface ConfirmCallback {
    fun onConfirm()
    fun onCancel()
}

interface EmptyAction {
    fun onEmpty()
}

interface SettingSelectListener {
    fun onSettingSelected(type: String)
}

interface StreamCallback {
    fun onStreamsLoaded(list: ArrayList<StreamDataModel>?, type: String)
    fun onCategoriesLoaded(categoryDataModel: ArrayList<CategoryModel>?, type: String)
    fun onFailure(type: String)
}

/**
 * StreamActivity calls showStreamInfo on a long click on a stream row. On a plain click it calls
 * onStreamsLoaded with the clicked stream, the selected category and a copy of the shown list.
 */
interface StreamSelectListener {
    fun showStreamInfo(model: StreamDataModel)
    fun onStreamsLoaded(
        selectedStream: StreamDataModel?,
        selectedCategory: CategoryModel?,
        lists: ArrayList<StreamDataModel>,
        isComeFrom: Boolean
    )
}
