/*
 * Shows each list item, read as a String, as the text of a row inflated from item_text_only. No
 * press effect or icon is added here. The layout's root must be a TextView, because the bind step
 * casts itemView straight to it.
 */
package app.adapters

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemTextOnlyBinding
import com.brarovik.opc.R

/**
 * 字符串项的适配器
 */
class StringItemAdapter : BaseQuickAdapter<Any, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = ItemTextOnlyBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text_only, parent, false)
        )
        return QuickViewHolder(binding.root)
    }
    
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        val textHolder = holder as QuickViewHolder
        // A null item sets null text, which a TextView shows as empty. A non-String item throws
        // ClassCastException here.
        val text = item as String?
        (textHolder.itemView as TextView).text = text
    }
}
