package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.payment6.applyPressEffect
import app.recycler.AbstractItemAdapter
import app.recycler.holder.BindableViewHolder
import app.transaction.model.OperationItem
import app.ui.TextViewBinding
import com.brarovik.opc.R

/**
 * Binds OperationItem rows as a TextView with an optional icon on the left.
 */
class LeftIconTextAdapter : AbstractItemAdapter() {

    override fun createViewHolder(context: Context?, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = TextViewBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.text_view, parent, false)
        )
        // 应用按压效果
        binding.root.applyPressEffect()
        return BindableViewHolder(binding.root)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val textHolder = holder as BindableViewHolder
        (item as OperationItem?)?.let {
            val textView = textHolder.itemView as TextView
            textView.text = it.title
            
            // Only a positive iconRes loads a drawable, since 0 is not a valid resource id.
            val iconDrawable = if (it.iconRes > 0) {
                ContextCompat.getDrawable(textView.context, it.iconRes)
            } else {
                null
            }
            // setCompoundDrawables needs explicit bounds, so the minimum size is used. Passing
            // null also clears the icon left on a recycled row.
            iconDrawable?.setBounds(0, 0, iconDrawable.minimumWidth, iconDrawable.minimumHeight)
            textView.setCompoundDrawables(iconDrawable, null, null, null)
        }
    }
}
