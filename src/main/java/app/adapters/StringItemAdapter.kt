package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.AbstractItemAdapter
import app.recycler.holder.BindableViewHolder
import app.ui.ItemTextOnlyBinding
import com.brarovik.opc.R

/**
 * 字符串项的适配器
 */
class StringItemAdapter : AbstractItemAdapter() {
    /**
     * The layout root must itself be a TextView, because bindViewHolder casts itemView to one.
     */
    override fun createViewHolder(context: Context?, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemTextOnlyBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text_only, parent, false)
        )
        return BindableViewHolder(binding.root)
    }
    
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val textHolder = holder as BindableViewHolder
        // A null item clears the text, so recycled rows never show stale strings.
        val text = item as String?
        (textHolder.itemView as TextView).text = text
    }
}
