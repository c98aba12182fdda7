/*
 * Builds a settings page from the subclass's rowSpecs: initViews turns each SettingItem into a
 * QMUI list row, stores its value type, value control and dynamic-state functions as view tags,
 * and groups rows into sections by sectionId. A row click runs the subclass's handleAction and
 * then, for detail and option rows, a suspend edit dialog. The dialog's result goes to
 * handleValueChange and, if accepted, to updateRowValue. Rows with dynamic functions are kept in a
 * separate list and re-evaluated by refreshRowStates on each resume.
 */
package app.home

import com.brarovik.opc.R
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import com.qmuiteam.qmui.util.QMUIResHelper
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListSectionHeaderFooterView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView.Section

import android.content.res.Resources
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.cashier.TransViewModel
import app.transaction.TransactionRunnable
import app.ui.SettingsBinding
import app.ui.compat.DisplayUtils
import com.brarovik.opc.event.RemoteParamUpdatedEvent
import dagger.hilt.android.AndroidEntryPoint
import validation.ValidationRule

import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import androidx.appcompat.widget.SwitchCompat as AnimatedLayout

@AndroidEntryPoint
abstract class BaseSettingsFragment : BaseFragment<SettingsBinding>(SettingsBinding::class.java) {

    /**
     * Rows whose spec has at least one dynamic function; refreshRowStates walks only this list.
     */
    val dynamicRows = mutableListOf<QMUICommonListItemView>()
    /**
     * Every built row in spec order; updateRowValue searches it by view id.
     */
    val rowViews = mutableListOf<QMUICommonListItemView>()
    /**
     * Each entry becomes one row, and its itemId doubles as that row's view id.
     */
    abstract val rowSpecs: ArrayList<SettingItem>

    @JvmField var title: String = ""
    /**
     * When set, the top bar's back button runs this instead of the activity's back handling.
     */
    @JvmField var callback: (() -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.fragment_settings

    /** The rows are QMUI list items, which read QMUI's theme attributes: the page's views take QMUI's theme over the app's. */
    override fun onGetLayoutInflater(savedInstanceState: android.os.Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(
            android.view.ContextThemeWrapper(requireContext(), com.qmuiteam.qmui.R.style.QMUI_Compat_NoActionBar))

    override fun initViews() {
        getTopBar().addLeftBackImageButton().setOnClickListener { callback?.invoke() ?: activity?.onBackPressed() }
        getTopBar().setTitle(title)

        val sectionMap = LinkedHashMap<Int, Section>()
        for (spec in rowSpecs) {
            val groupList = binding!!.groupList
            val itemTitle = getString(spec.titleRes)
            val itemHeight = QMUIResHelper.getAttrDimen(groupList.context, com.qmuiteam.qmui.R.attr.qmui_list_item_height)
            val view = QMUICommonListItemView(groupList.context)
            view.setOrientation(1)
            view.layoutParams = LinearLayout.LayoutParams(-1, itemHeight)
            view.setImageDrawable(null)
            view.setText(itemTitle)
            view.setDetailText(null)
            view.setAccessoryType(0)

            // rowClickListener passes this id to handleAction and handleValueChange, and
            // updateRowValue finds rows by it; with duplicate itemIds only the first matching row
            // is updated.
            view.id = spec.itemId
            view.setText(getString(spec.titleRes))
            if (spec.iconLeftRes != 0) {
                view.setImageDrawable(ContextCompat.getDrawable(requireContext(), spec.iconLeftRes))
            }

            // Spec data lives on the view itself, so editRowValue, updateRowValue and
            // refreshRowStates can work from the row alone without the spec list.
            view.setTag(R.id.tag_left, spec.valueControl)
            view.setTag(R.id.tag_type, spec.valueType)
            view.setTag(R.id.tag_dynamic_show, spec.dynamicShow)
            view.setTag(R.id.tag_dynamic_red_dot, spec.dynamicRedDot)
            view.setTag(R.id.tag_dynamic_enable, spec.dynamicEnable)

            // 0: chevron, 1: detail text, 2: switch, 3: option picked from valueControl
            when (spec.valueType) {
                0 -> view.setAccessoryType(1)
                1 -> {
                    view.detailTextView.maxWidth = DisplayUtils.dpToPx(160, context)
                    view.detailText = spec.initValue as CharSequence?
                }
                2 -> {
                    view.setAccessoryType(3)
                    val switch = AnimatedLayout(requireContext())
                    // For type 2 the initValue must be a Boolean; null or any other type makes
                    // this cast throw while the page is built.
                    switch.setChecked(spec.initValue as Boolean)
                    switch.layoutParams = ViewGroup.LayoutParams(
                        DisplayUtils.dpToPx(50, context),
                        DisplayUtils.dpToPx(28, context))
                    if (view.accessoryType == 3) {
                        // The switch becomes child 0 of the accessory container, which is where
                        // refreshRowStates and updateRowValue look for it.
                        view.addAccessoryCustomView(switch)
                    }
                    // Toggles go straight to handleValueChange; its Boolean result is not
                    // consulted here.
                    switch.setOnCheckedChangeListener { _, checked -> handleValueChange(spec.itemId, checked) }

                    // Switch rows start disabled; a dynamicEnable function in the spec overrides
                    // this a few lines below.
                    view.isEnabled = false
                }
                3 -> {
                    // For type 3 valueControl must be an Array<String> and initValue an index into
                    // it: with options [A, B, C] and initValue 1 the row shows B, while an
                    // out-of-range index throws.
                    val options = spec.valueControl as Array<String>
                    val selected = spec.initValue as Int
                    view.detailText = options[selected]
                }
            }

            rowViews.add(view)

            val hasDynamic = spec.dynamicShow != null || spec.dynamicRedDot != null ||
                    spec.dynamicEnable != null
            if (hasDynamic) {
                // Each function is evaluated once now with the same effects refreshRowStates
                // applies later, so the page opens in the current state.
                spec.dynamicShow?.let { showFn ->
                    view.visibility = if (showFn()) View.VISIBLE else View.GONE
                }
                spec.dynamicRedDot?.let { redFn ->
                    view.showRedDot(redFn())
                }
                spec.dynamicEnable?.let { enableFn ->
                    view.isEnabled = enableFn()
                    // Child 0 is the switch on type 2 rows; on rows without a child the safe call
                    // skips this.
                    view.accessoryContainerView.getChildAt(0)?.isEnabled = enableFn()
                    view.textView.setTextColor(
                        resources.getColor(
                            if (enableFn()) R.color.text_bold_color
                            else R.color.light_gray))
                }
                dynamicRows.add(view)
            }

            val sectionId = spec.sectionId
            // Sections are created on the first use of a sectionId, and LinkedHashMap keeps them
            // in first-appearance order: specs with section ids 2, 1, 2 give section 2 first,
            // holding two rows, then section 1.
            if (sectionMap[sectionId] == null) {
                val sectionContext = context
                val newSection = QMUIGroupListView.newSection(sectionContext)
                // Icons are 20dp wide and wrap their content in height.
                val iconWidth = DisplayUtils.dpToPx(20, context)
                newSection.setLeftIconSize(iconWidth, -2)
                sectionMap[sectionId] = newSection
            }
            val section = sectionMap[sectionId]!!
            // Every row shares rowClickListener, which is initialized when the fragment is
            // constructed, before initViews can run.
            section.addItemView(view, rowClickListener)
        }

        for (id in sectionMap.keys.toList()) {
            val section = sectionMap[id]!!
            val groupList = binding!!.groupList
            // Sections are attached only after all rows have been added to them.
            section.addTo(groupList)
        }
    }

    /**
     * Clicks run in lifecycleScope so handleAction and the edit dialogs can suspend; the edit
     * starts only after handleAction returns, and the coroutine is cancelled when the fragment's
     * lifecycle is destroyed.
     */
    val rowClickListener = View.OnClickListener { view ->
        lifecycleScope.launch {
            handleAction(view.id)
            editRowValue(view as QMUICommonListItemView)
        }
    }

    /**
     * A detail row (type 1) with a ValidationRule asks for a new value and an option row (type 3)
     * offers its options; the value is shown in the row once handleValueChange accepts it.
     */
    private suspend fun editRowValue(view: QMUICommonListItemView) {
        val newValue: Any = when (view.getTag(R.id.tag_type)) {
            1 -> {
                // A detail row without a ValidationRule in tag_left is not editable; the click
                // ends after handleAction.
                val rule = view.getTag(R.id.tag_left) as? ValidationRule ?: return
                // A null dialog result ends the edit with the row unchanged.
                showInputDialog(view.text.toString(), rule, view.detailText?.toString() ?: "") ?: return
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val options = view.getTag(R.id.tag_left) as? Array<String> ?: return
                showSelectDialog(view.text.toString(), "", options) ?: return
            }
            else -> return
        }
        // The row changes only when the subclass accepts the value, so a rejected input leaves the
        // old text visible.
        if (handleValueChange(view.id, newValue)) {
            updateRowValue(view.id, newValue)
        }
    }

    /**
     * Called first on every row click with the row's view id, before any edit dialog.
     */
    abstract suspend fun handleAction(id: Int)

    /** The transaction view model (its TransactionManager), held by the hosting activity. */
    val viewModel: TransViewModel
        get() = ViewModelProvider(requireActivity())[TransViewModel::class.java]

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteParamUpdated(event: RemoteParamUpdatedEvent) {
        // Delivered on the main thread; the work is handed to the manager's transExecutor as a
        // TransactionRunnable with argument 0.
        val manager = viewModel.processorManager
        manager.transExecutor.execute(TransactionRunnable(manager, 0))
    }

    override fun onResume() {
        super.onResume()
        // Dynamic rows are re-evaluated first, so state changed on another page shows on return.
        refreshRowStates()
        val manager = viewModel.processorManager
        // Each resume also queues a TransactionRunnable with argument 1 on the same executor.
        manager.transExecutor.execute(TransactionRunnable(manager, 1))
    }

    /**
     * Re-applies each dynamic row's visibility, red dot and enabled state from the functions
     * stored in its tags; the functions are called again, so their current results win.
     */
    fun refreshRowStates() {
        for (view in dynamicRows) {
            val showFn = view.getTag(R.id.tag_dynamic_show) as (() -> Boolean)?
            val redFn = view.getTag(R.id.tag_dynamic_red_dot) as (() -> Boolean)?
            val enableFn = view.getTag(R.id.tag_dynamic_enable) as (() -> Boolean)?
            showFn?.let { view.visibility = if (it()) View.VISIBLE else View.GONE }
            redFn?.let { view.showRedDot(it()) }
            enableFn?.let {
                view.isEnabled = it()
                view.accessoryContainerView.getChildAt(0)?.isEnabled = it()
                view.textView.setTextColor(
                    resources.getColor(if (it()) R.color.text_bold_color else R.color.light_gray))
            }
        }
    }

    /**
     * Shows a value in the row with this view id; an unknown id is ignored.
     */
    fun updateRowValue(itemId: Int, newValue: Any?) {
        val view = rowViews.find { it.id == itemId } ?: return
        when (view.getTag(R.id.tag_type)) {
            2 -> {
                val switch = view.accessoryContainerView.getChildAt(0) as? AnimatedLayout
                // setChecked fires the switch's change listener when the state actually changes,
                // which calls handleValueChange again with the new value.
                switch?.setChecked(newValue as Boolean)
            }
            // Detail rows need a CharSequence or null here; any other type makes the cast throw.
            1 -> view.detailText = newValue as CharSequence?
            3 -> {
                val options = view.getTag(R.id.tag_left) as? Array<String> ?: return
                // Option rows take an index: with options [A, B, C] a value of 2 shows C, a
                // non-Int value is ignored, and an out-of-range index throws.
                val selected = newValue as? Int ?: return
                view.detailText = options[selected]
            }
        }
    }

    /**
     * Returns whether the value is accepted; editRowValue shows an edited value only on true.
     */
    abstract fun handleValueChange(itemId: Int, newValue: Any?): Boolean
}
