/*
 * Shows each OperationItem as a row whose root view is a TextView, with the item's title and an
 * optional icon to its left. onCreateViewHolder inflates text_view and attaches TransactionMenu's
 * press effect once per holder. onBindViewHolder then sets the title and icon each time a row is
 * bound or reused.
 */
package app.adapters

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.payment6.TransactionMenu
import app.transaction.model.OperationItem
import app.ui.TextViewBinding
import com.brarovik.opc.R

class LeftIconTextAdapter : BaseQuickAdapter<Any, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = TextViewBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.text_view, parent, false)
        )
        // 应用按压效果
        TransactionMenu.applyPressEffect(binding.root)
        return QuickViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        val textHolder = holder as QuickViewHolder
        (item as OperationItem?)?.let {
            // The inflated root itself is cast to TextView, so the layout's root must be a
            // TextView.
            val textView = textHolder.itemView as TextView
            textView.text = it.title
            
            // Only a positive iconRes is looked up; 0 gives null, so the row shows text alone.
            val iconDrawable = if (it.iconRes > 0) {
                ContextCompat.getDrawable(textView.context, it.iconRes)
            } else {
                null
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its intrinsic minimum size here.
            iconDrawable?.setBounds(0, 0, iconDrawable.minimumWidth, iconDrawable.minimumHeight)
            // Passing null for the left slot also clears an icon left over from a previous item
            // when the view is recycled.
            textView.setCompoundDrawables(iconDrawable, null, null, null)
        }
    }
}
