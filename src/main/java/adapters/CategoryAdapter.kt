/*
 * Shows each category as a text row labelled with its name, and hands a clicked category to the
 * listener without its row position.
 */
package adapters

import com.devcoder.devplayer.models.CategoryModel

class CategoryAdapter(list: List<CategoryModel>, listener: CategorySelectListener) :
    TextAdapter<CategoryModel>(list, { it.name }, { model, _ -> listener.onCategorySelected(model) }) {
    interface CategorySelectListener {
        fun onCategorySelected(model: CategoryModel)
    }
}
