/*
 * Shows each OperationItem as a TextView row with its icon drawn above the title.
 * onCreateViewHolder inflates single_text and attaches TransactionMenu's press effect once per
 * holder. onBindViewHolder sets the title and icon on every bind, so recycled rows take the new
 * item's values.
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
import app.ui.SingleTextBinding
import com.brarovik.opc.R

/**
 * 顶部图标+文字的操作项适配器
 */
class TopIconTextAdapter : BaseQuickAdapter<Any, QuickViewHolder>() {
    
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = SingleTextBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_text, parent, false)
        )
        
        // 应用按压效果
        TransactionMenu.applyPressEffect(binding.root)
        
        return QuickViewHolder(binding.root)
    }
    
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        val textHolder = holder as QuickViewHolder
        (item as OperationItem?)?.let {
            val textView = textHolder.itemView as TextView
            textView.text = it.title
            
            // Unlike the left-icon adapter, iconRes is used without a check, so every item needs
            // to name an existing drawable resource.
            val iconDrawable = ContextCompat.getDrawable(textView.context, it.iconRes)
            // Bounds must be set before setCompoundDrawables, which uses them as given.
            iconDrawable?.setBounds(0, 0, iconDrawable.minimumWidth, iconDrawable.minimumHeight)
            // Only the top slot holds the icon; the other slots are cleared.
            textView.setCompoundDrawables(null, iconDrawable, null, null)
        }
    }
}
