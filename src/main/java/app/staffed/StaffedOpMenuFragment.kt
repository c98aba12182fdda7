/*
 * Shows a grid of operation items for the selected payment method (card, QR or gift), sends each
 * click through `handleOperationClick`, and runs two slide-in panels: a second operation menu for
 * reprint, incremental auth and capture, and a receipt-number entry panel with its own numeric
 * keypad. A click that needs a receipt number stores the item in `pendingOperation`. The keypad's
 * done callback later reads that field and passes the number to the view model or to a query task.
 * `applyPrintMode` sets `printMode` and `pendingReceiptOperation`, and
 * `showTransactionGroupDialog` reads both when it builds the group prompts. `initViews` must run
 * before `loadOperations`, because it creates the adapters that `loadOperations` fills, and
 * `cardPayContentGenerator` must be assigned before a card load.
 */
package app.staffed

import com.brarovik.opc.R
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Printer
import com.brarovik.util.ToastUtil
import kotlinx.coroutines.launch
import java.math.BigDecimal
import app.home.BaseFragment
import app.ui.TabbedListBinding
import app.ui.support.CallbackAdapter
import app.sidesheet.PaymentHelper
import app.payment6.TransactionMenu
import app.payment6.TextInputController
import app.transaction.model.OperationItem
import app.transaction.model.RelatedTransactionGroup
import app.transaction.model.TransactionType
import app.payment.PaymentMethod
import app.staffed.CheckedPassFunction
import app.batch2.TransactionRecord
import app.batch2.InitCallback
import app.caltalix.MessageAction
import app.keepalive.AppLogger
import apn.ConfigActionFunction
import app.widget.SpaceItemDecoration
import app.cashier.StaffedViewModel
import app.dialog.CopySelectDialog
import app.dialog.PasswordDialog
import app.dialog.TransactionDetailDialog
import app.dialog.TransactionListDialog
import app.dialog.ServiceMenuDialog
import app.adapters.DividerAdapter
import app.adapters.LeftIconTextAdapter
import app.adapters.TopIconTextAdapter

//操作菜单
class StaffedOpMenuFragment : BaseFragment<TabbedListBinding>(TabbedListBinding::class.java) {
    // 使用Activity作用域共享的ViewModel
    val viewModel by activityViewModels<StaffedViewModel>()
    private var items = listOf<OperationItem>()
    /**
     * Reset when the observed payment-scheme list arrives empty, just before the card menu is
     * loaded.
     */
    @JvmField var currentTag = ""
    /**
     * Column count and item spacing start at 3 and 6 for the grid built in initViews;
     * loadOperations overwrites them per payment method, e.g. CARD sets 6 columns with spacing 4.
     */
    private var spanCount = 3
    private var itemSpacing = 6

    /**
     * Last list submitted to operationsAdapter by loadOperations; null until the first load.
     */
    @JvmField var operations: List<OperationItem>? = null
    /**
     * Fixed card entries shown under the divider; written only when the card menu loads.
     */
    @JvmField var cardItems: List<OperationItem>? = null
    private lateinit var operationsAdapter: TopIconTextAdapter
    private lateinit var staffedCardFixedAdapter: LeftIconTextAdapter
    private lateinit var dividerAdapter: DividerAdapter
    /**
     * Always starts with operationsAdapter alone; loadOperations appends the divider and fixed
     * card adapters only for CARD and removes them for other methods.
     */
    lateinit var concatAdapter: ConcatAdapter
    /**
     * Lateinit, so loadOperations(CARD) throws UninitializedPropertyAccessException if this has
     * not been assigned first.
     */
    lateinit var cardPayContentGenerator: TransactionMenu//卡交易参数

    //第二操作菜单状态变量
    @JvmField var pendingOperation: OperationItem? = null
    private var receiptInputOpen = false
    /**
     * Null in REPRINT mode; showTransactionGroupDialog returns early for a pending-auth group when
     * this is null.
     */
    @JvmField var pendingReceiptOperation: OperationItem? = null
    /**
     * Chooses the second-menu labels in applyPrintMode and the prompt text in
     * showTransactionGroupDialog.
     */
    @JvmField var printMode: ReceiptMode = ReceiptMode.REPRINT
    /** Set when the receipt input was opened to reprint. */
    @JvmField var isReprint = false
    /** The payment methods shown as tabs, in tab order. */
    @JvmField var operationsList: List<*> = emptyList<Any>()

    /**
     * REPRINT shows the print-last row and divider; the two auth modes hide them and show the
     * operation title instead.
     */
    enum class ReceiptMode { REPRINT, AUTH_INCREMENTAL, CAPTURE }

    companion object {
        const val DEFAULT_INDEX = 0
        const val NONE = 0
        private const val TAG = "StaffedOpMenuFragment"
    }

    // 输入框控制器
    private val receiptViewModel by lazy { TextInputController() }

    override fun getLayoutResId(): Int = R.layout.tabbed_list

    /**
     * Wires the panel buttons, the receipt keypad, the payment-scheme observers and the grid
     * adapters; every call replaces the previous view's listeners and decoration.
     */
    override fun initViews() {
        AppLogger.infoLogTagged("initView:",TAG)
        getTopBar().visibility = View.GONE
        binding!!.secondIcon.setOnClickListener(ActionClickListener(this, 4))
        binding!!.firstIcon.setOnClickListener(ActionClickListener(this, 5))
        binding!!.containerReceiptBtn.setOnClickListener(ActionClickListener(this, 6))
        /**
         * 输入框键盘初始化
         */
        receiptViewModel.apply {
            displayView = binding!!.labelFive
            // The keypad is looked up through the fragment's view; if the view or the include is
            // missing, the buttons are not reassigned and the null-safe loop below skips any that
            // are unset.
            val button = this@StaffedOpMenuFragment.view?.findViewById<View>(R.id.include_keyboard)
            if (button != null) {
                button1 = button.findViewById(R.id.btn_numeric_1)
                button2 = button.findViewById(R.id.btn_numeric_2)
                button3 = button.findViewById(R.id.btn_numeric_3)
                del = button.findViewById(R.id.btn_numeric_del)
                button4 = button.findViewById(R.id.btn_numeric_4)
                button5 = button.findViewById(R.id.btn_numeric_5)
                button6 = button.findViewById(R.id.btn_numeric_6)
                clear = button.findViewById(R.id.btnClear)
                button8 = button.findViewById(R.id.btn_numeric_7)
                button9 = button.findViewById(R.id.btn_numeric_8)
                button10 = button.findViewById(R.id.btn_numeric_9)
                button11 = button.findViewById(R.id.btn_numeric_point)
                button12 = button.findViewById(R.id.btn_numeric_00)
                button13 = button.findViewById(R.id.btn_numeric_0)
            }
            // All fourteen keys (digits, point, 00, delete, clear) share onDigitClick, so the
            // controller tells them apart by the clicked view.
            listOf(button8, button9, button10, button4, button5, button6, button1,
                   button2, button3, button12, button13, del, clear, button11
            ).forEach { it?.setOnClickListener(::onDigitClick) }
            displayView?.text = text
            listener = object : ReceiptNumberListener {
                override fun onReceiptTextChanged(text: String) {
                    binding!!.labelFive.text = text
                }
                override fun onReceiptDone(text: String) {
                    // Done pressed with no pending operation, e.g. after the panel was already
                    // closed, does nothing.
                    val op = pendingOperation; if (op == null) return
                    // Hiding clears pendingOperation, which is why the operation was copied into
                    // op first.
                    animHideReceiptInput()
                    // The receipt number is stored on the view model before either branch, so both
                    // the query task and selectOperation run after it is set.
                    viewModel.receiptNo = text
                    // AUTH_COMPLETION looks the receipt up in a coroutine tied to the fragment's
                    // lifecycle; every other operation is selected at once with no extra
                    // arguments.
                    if (op.action == TransactionType.AUTH_COMPLETION) lifecycleScope.launch { QueryOperationTask(op, this@StaffedOpMenuFragment, text).run() }
                    else viewModel.selectOperation(op, null, null)
                }
            }
            clearListener = object : ReceiptClearListener {
                override fun onReceiptCleared(text: String) { binding!!.labelFive.text = text }
                // Cancel on the keypad closes the panel, which also drops the pending operation.
                override fun onCancelAction() { animHideReceiptInput() }
            }
        }
        TransactionMenu.applyPressEffect(binding!!.containerReceiptBtn)
        TransactionMenu.applyPressEffect(binding!!.containerPrintLast)
        TransactionMenu.applyPressEffect(binding!!.containerTapCardFind)
        TransactionMenu.applyPressEffect(binding!!.containerEnterReceipt)
        TransactionMenu.applyPressEffect(binding!!.containerSearchTransactions)

        binding!!.containerPrintLast.setOnClickListener(ActionClickListener(this, 0))
        binding!!.containerTapCardFind.setOnClickListener(ActionClickListener(this, 1))
        binding!!.containerEnterReceipt.setOnClickListener(ActionClickListener(this, 2))
        binding!!.containerSearchTransactions.setOnClickListener(ActionClickListener(this, 3))

        // A new payment-method list rebuilds the tabs and picks the card menu of the payment app.
        // The new view forgets the list the last one showed, so the list fills its new adapters.
        operationsList = emptyList<Any>()
        viewModel.paymentSchemes.observe(viewLifecycleOwner, StaffedOpObserver(this, 0))
        // A second observer covers only the empty list, falling back to the card menu with the tag
        // cleared.
        viewModel.paymentSchemes.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) {
                currentTag = ""
                loadOperations(PaymentMethod.CARD)
            }
        }

        binding!!.tabBar.addOnTabSelectedListener(TabSelectionListener(this))

        operationsAdapter = TopIconTextAdapter().apply {
            setOnItemClickListener(StaffedOpListener(this@StaffedOpMenuFragment, 2))
        }

        // Holds a single entry (0), which draws the separator between the operation grid and the
        // fixed card items.
        dividerAdapter = DividerAdapter().apply { add(0) }
        staffedCardFixedAdapter = LeftIconTextAdapter().apply {
            /*监听 StaffedCardFixedAdapter 点击事件，
            继续交给 handleOperationClick(operation) 业务层处理。*/
            setOnItemClickListener(StaffedOpListener(this@StaffedOpMenuFragment, 1))
        }

        // Only the operation grid at first; the card sections are appended when
        // loadOperations(CARD) runs.
        concatAdapter = ConcatAdapter(operationsAdapter)

        binding!!.recyclerList.apply {
            // This first grid uses the field defaults (3 columns) until loadOperations installs a
            // layout manager for the chosen method.
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = concatAdapter; overScrollMode = View.OVER_SCROLL_NEVER
            // Added at index 0; loadOperations removes that index and adds its own, so exactly one
            // spacing decoration stays in place.
            addItemDecoration(SpaceItemDecoration(itemSpacing, requireContext()))
        }

    }

    //加载操作菜单列表数据
    fun loadOperations(payMethod: PaymentMethod) {
        //为不同支付方式设置列数和间距
        when (payMethod) {
            PaymentMethod.CARD -> { spanCount = 6; itemSpacing = 4 }
            PaymentMethod.QR -> { spanCount = 2; itemSpacing = 5 }
            PaymentMethod.GIFT -> { spanCount = 3; itemSpacing = 4 }
        }
        // CARD items come from cardPayContentGenerator, while QR and GIFT use fixed lists built
        // from string resources here; the results are cast to List<OperationItem>.
        operations = when (payMethod) {
            PaymentMethod.CARD -> cardPayContentGenerator.getMenuItems(requireContext()) as List<OperationItem>
            PaymentMethod.QR -> listOf(
                OperationItem(R.drawable.ic_qr_scan, getString(R.string.op_qr_scan), TransactionType.QR_SCAN, true),
                OperationItem(R.drawable.ic_qr_show, getString(R.string.op_qr_show), TransactionType.QR_SHOW, true),
                OperationItem(R.drawable.ic_qr_refund, getString(R.string.op_refund), TransactionType.QR_REFUND),
                OperationItem(R.drawable.ic_qr_inquiry, getString(R.string.op_qr_query), TransactionType.QR_QUERY)
            )
            PaymentMethod.GIFT -> listOf(
                OperationItem(R.drawable.ic_sale, getString(R.string.op_sale), TransactionType.GIFT_PAY, true),
                OperationItem(R.drawable.ic_void, getString(R.string.op_void), TransactionType.GIFT_VOID),
                OperationItem(R.drawable.ic_new_line, getString(R.string.op_new_gift_card), TransactionType.GIFT_ACTIVATE, true),
                OperationItem(R.drawable.ic_enquiry, getString(R.string.op_qr_query), TransactionType.GIFT_QUERY),
                OperationItem(R.drawable.ic_open_lines, getString(R.string.op_gift_top_up), TransactionType.GIFT_TOP_UP, true),
                OperationItem(R.drawable.ic_send_lines, getString(R.string.op_gift_add_tip), TransactionType.GIFT_ADD_TIP, true),
                OperationItem(R.drawable.ic_giftship, getString(R.string.op_gift_issue_points), TransactionType.GIFT_ISSUE_POINTS),
                OperationItem(R.drawable.ic_deduct_lines, getString(R.string.op_gift_redeem_points), TransactionType.GIFT_REDEEM_POINTS),
            )
        }
        operationsAdapter.submitList(operations)
        // A new layout manager on each call lets the new spanCount take effect; for CARD,
        // ConcatItemTypeAdapter supplies the span sizes across the combined sections.
        val layoutManager = GridLayoutManager(context, spanCount)

        if (payMethod == PaymentMethod.CARD) {
            layoutManager.spanSizeLookup = ConcatItemTypeAdapter(this)
            concatAdapter.addAdapter(dividerAdapter) // 这会触发一次数据更新
            concatAdapter.addAdapter(staffedCardFixedAdapter) // 这也会触发一次数据更新

            cardItems = cardPayContentGenerator.getDefaultItems(requireContext()) as List<OperationItem>
            staffedCardFixedAdapter.submitList(cardItems)

        } else {
            // For QR and GIFT both card sections are taken out, so only the operation grid
            // remains.
            concatAdapter.removeAdapter(dividerAdapter)
            concatAdapter.removeAdapter(staffedCardFixedAdapter)
        }

        binding!!.recyclerList.layoutManager = layoutManager

        // Removing the decoration at index 0 before adding a new one keeps spacing from stacking
        // when the user switches payment methods.
        if (binding!!.recyclerList.itemDecorationCount > 0) {
            binding!!.recyclerList.removeItemDecorationAt(0)
        }
        binding!!.recyclerList.addItemDecoration(SpaceItemDecoration(itemSpacing, requireContext()))
    }

    //检查当前操作是否需要先进行密码检查
    fun runWithPasswordCheck(operation: OperationItem, action: () -> Unit) {
        //根据操作类型获取对应的密码
        val password = when (operation.action) {
            TransactionType.VOID -> {
                if (MMKVHelper.getInstance().getBoolean("EnableVoidCheck", false)) {
                    // If no password is saved under the key, the built-in default passed here is
                    // used.
                    MMKVHelper.getInstance().getString("VoidPassword", "99999999")
                } else null
            }
            TransactionType.REFUND, TransactionType.REFUND_DEBIT, TransactionType.REFUND_CREDIT -> {
                if (MMKVHelper.getInstance().getBoolean("EnableRefundCheck", false)) {
                    MMKVHelper.getInstance().getString("RefundPassword", "99999999")
                } else null
            }
            TransactionType.SETTLE -> {
                if (MMKVHelper.getInstance().getBoolean("EnableSettleCheck", false)) {
                    MMKVHelper.getInstance().getString("SettlePassword", "99999999")
                } else null
            }
            else -> null
        }
        //如果需要密码检查，显示密码输入对话框
        if (!password.isNullOrBlank()) {
            // InitCallback receives the expected password and the action wrapped in
            // CheckedPassFunction, so the action runs from the dialog's callback and not from this
            // method.
            PasswordDialog(requireContext(), getString(R.string.txt_title_check_pwd))
                .apply { listener = InitCallback(password, this@StaffedOpMenuFragment, CheckedPassFunction(0, action), 14) }.show()
        } else {
            action() // 无需密码检查，直接执行
        }
    }


    /**
     * 处理操作项点击事件（根据操作类型执行不同逻辑）
     */
    fun handleOperationClick(operation: OperationItem) {
        AppLogger.infoLogTagged("handleOperationClick: $operation", TAG)
        when (operation.action) {
            //重印
            TransactionType.REPRINT -> {
                // Reprint sets the mode with no operation and fills the summary labels in a
                // coroutine, and the panel starts sliding in without waiting for that coroutine.
                applyPrintMode(ReceiptMode.REPRINT, null)
                lifecycleScope.launch { SummaryTextBinder(this@StaffedOpMenuFragment).bind() }
                animShowSecondOpMenu()
            }

            //预授权加时与预授权完成
            TransactionType.INCREMENTAL_AUTH, TransactionType.AUTH_COMPLETION -> {
                // INCREMENTAL_AUTH maps to AUTH_INCREMENTAL and AUTH_COMPLETION to CAPTURE; the
                // item is kept so the later group dialog knows which action to confirm.
                applyPrintMode(
                    if (operation.action == TransactionType.INCREMENTAL_AUTH)
                        ReceiptMode.AUTH_INCREMENTAL else ReceiptMode.CAPTURE, operation)
                animShowSecondOpMenu()
            }

            //结算
            TransactionType.SETTLE -> {
                // A placeholder item asks BatchFragment for current batch info, with report
                // display and preloaded data both turned off.
                val currentBatch = OperationItem(0, "", TransactionType.CURRENT_BATCH_INFO, false)
                //不作为报告显示，不使用预加载数据
                val batchFragment = BatchFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("key_operation", currentBatch)
                        putBoolean("key_report", false)
                        putBoolean("key_use_preloaded", false)
                    }
                }
                showFragment(batchFragment)
            }

            else -> {
                // Operations that need a receipt number stop here; they go on in onReceiptDone
                // after the number is entered, so the branches below never see them.
                if (operation.needReceiptNo) {//是否需要获取订单号
                    pendingOperation = operation
                    val headLabel = when (operation.action) {
                        TransactionType.INCREMENTAL_AUTH, TransactionType.AUTH_COMPLETION, TransactionType.TIP_ADJUST -> R.string.txt_pre_auth
                        else -> R.string.txt_sale
                    }
                    // Only VOID gets the reference-number label, and passing a non-null label also
                    // makes containerReceiptBtn visible in showReceiptInput.
                    val transNoLabel = if (operation.action == TransactionType.VOID) R.string.txt_reference_number else null
                    showReceiptInput(R.string.txt_enter_stan, headLabel, transNoLabel)
                    return
                }

                when {
                    //是否需要输入金额
                    operation.needAmount -> viewModel.selectOperation(operation, null, null)
                    //查看批事务
                    operation.action == TransactionType.BATCH -> showFragment(BatchMenuFragment())
                    //查看交易记录
                    operation.action == TransactionType.SHOW_TRANS_RECORDS -> showFragment(TransactionListFragment.newInstanceWithArgs(false, false, null, 7))

                    else -> {
                        // Operations that need no amount and open no screen get a zero amount and
                        // are handled at once.
                        viewModel.setAmount(BigDecimal.ZERO, operation)
                        viewModel.handleCurrentOperation(requireContext())
                    }
                }
            }
        }
    }

    //根据打印模式更新第二操作菜单的显示内容
    fun applyPrintMode(mode: ReceiptMode, operation: OperationItem?) {
        printMode = mode
        pendingReceiptOperation = operation
        // Only REPRINT shows the print-last row and its divider.
        val isReprint = mode == ReceiptMode.REPRINT
        binding!!.containerPrintLast.visibility = if (isReprint) View.VISIBLE else View.GONE
        binding!!.groupDivider.visibility = if (isReprint) View.VISIBLE else View.GONE
        // Auth modes show the operation title with line breaks removed, or an empty line when no
        // operation was passed.
        val line1 = when (mode) {
            ReceiptMode.REPRINT -> getString(R.string.txt_card_number_empty)
            ReceiptMode.AUTH_INCREMENTAL -> operation?.title?.replace("\n","").orEmpty()
            ReceiptMode.CAPTURE -> operation?.title?.replace("\n","").orEmpty()
        }
        val line2 = getString(if (isReprint) R.string.txt_print_last else R.string.txt_card_expire_date_empty)
        val line3 = when (mode) {
            ReceiptMode.REPRINT -> getString(R.string.txt_merchant_dup_copy)
            ReceiptMode.AUTH_INCREMENTAL -> getString(R.string.txt_merchant_copy_upper)
            ReceiptMode.CAPTURE -> getString(R.string.txt_merchant_copy)
        }
        binding!!.labelEight.text = line1; binding!!.labelTen.text = line2; binding!!.labelSeven.text = line3
    }

    /**
     * Does nothing if the menu is already showing; otherwise it places the menu one width to the
     * right and makes it visible before the animation.
     */
    fun animShowSecondOpMenu() {
        AppLogger.infoLogTagged("animShowSecondOpMenu: ${binding!!.secondOpContainer.visibility == View.VISIBLE}", TAG)
        if (binding!!.secondOpContainer.visibility == View.VISIBLE) { return }
        binding!!.secondOpContainer.translationX = (binding!!.secondOpContainer.width).toFloat()
        binding!!.secondOpContainer.visibility = View.VISIBLE
        // Posting waits for the next layout pass, so the slide-in starts from the offset position.
        binding!!.secondOpContainer.post(DelayedViewAnimator(this, 3))
    }

    fun animHideSecondOpMenu() {
        AppLogger.infoLogTagged("animHideSecondOpMenu: ${binding!!.secondOpContainer.visibility == View.GONE}", TAG)
        if (binding!!.secondOpContainer.visibility == View.GONE) { return }
        // Slides the menu out by its own width over 100 ms; DelayedViewAnimator runs once the
        // slide has finished.
        binding!!.secondOpContainer.animate().translationX((binding!!.secondOpContainer).width.toFloat())
            .setDuration(100).withEndAction(DelayedViewAnimator(this, 0)).start()
    }

    //显示完整收据号输入框
    fun showReceiptInput(title: Int, action: Int, transactionNo: Int?) {
        binding!!.labelSix.setText(title)
        binding!!.labelFour.setText(action)
        // With a null label, labelThree keeps its earlier text and only the button's visibility
        // changes.
        transactionNo?.let { binding!!.labelThree.setText(it) }
        binding!!.containerReceiptBtn.visibility = if (transactionNo != null) View.VISIBLE else View.GONE
        AppLogger.infoLogTagged("animShowReceiptInput: ${binding!!.containerReceiptNo.visibility == View.VISIBLE}", TAG)
        val wasVisible = binding!!.containerReceiptNo.visibility == View.VISIBLE
        binding!!.tvEmptyReceipt.visibility = View.GONE
        //清空已输入的收据号
        receiptViewModel.apply {
            // Clearing the controller text and notifying the listener blanks labelFive as well as
            // the display view.
            text = ""
            listener?.onReceiptTextChanged("")
            displayView?.text = text
        }
        // An open panel is not animated again; only its labels and text were refreshed above.
        if (wasVisible) return
        binding!!.containerReceiptNo.translationX = (binding!!.containerReceiptNo.width).toFloat()
        binding!!.containerReceiptNo.visibility = View.VISIBLE
        binding!!.containerReceiptNo.post(DelayedViewAnimator(this, 2))
    }

    /**
     * The state is cleared before the visibility check, so even an already-hidden panel drops its
     * pending operation.
     */
    fun animHideReceiptInput() {
        receiptInputOpen = false; pendingOperation = null
        if (binding!!.containerReceiptNo.visibility == View.GONE) return
        binding!!.containerReceiptNo.animate().translationX((binding!!.containerReceiptNo).width.toFloat())
            .setDuration(100).withEndAction(DelayedViewAnimator(this, 1)).start()
    }

    /**
     * 显示交易组信息对话框
     *
     * @param group 交易组对象
     */
    fun showTransactionGroupDialog(group: RelatedTransactionGroup) {
        //检查交易组是否为停放授权状态
        if (group.isPendingAuth()) {
            //获取待处理的操作对象
            val operation = pendingReceiptOperation ?: return
            //检查操作是否为授权补全
            val isCapture = operation.action == TransactionType.AUTH_COMPLETION
            //根据操作类型选择标题资源
            val headerRes = if (isCapture) R.string.txt_pre_auth_capture else R.string.txt_incremental_auth
            //根据操作类型选择按钮标签
            val confirmLabel = if (isCapture) R.string.txt_capture else R.string.txt_select
            //获取取消按钮标签
            val cancelLabel = R.string.txt_cancel
            //获取原始交易记录
            val record = group.representative
            //格式化金额显示
            val amount = PaymentHelper.formatCurrency(record.currencyCode, group.totalAmount.toString(), false)
            //格式化批次和日期信息
            val batchDate = PaymentHelper.formatDateTimeLine(record.transId, group.latestReceipt)
            //创建确认操作函数
            val confirmAction = PreAuthFunction(this, operation, record, group, 0)
            //显示详情对话框
            TransactionDetailDialog(
                requireContext(),
                getString(headerRes),
                record,
                getString(R.string.txt_ok),
                getString(confirmLabel),
                getString(cancelLabel),
                amount,
                batchDate)
                .apply { this.confirmAction = confirmAction }
                .show()
        } else {
            //检查是否存在预授权且无授权完成
            val hasCompletable = group.getPreAuth() != null && group.getAuthCompletion() == null
            //检查是否存在匹配的作废记录
            val filteredTransactions = hasCompletable && group.hasMatchingVoid
            //根据状态和打印模式选择内容资源
            val labelRes = when {
                filteredTransactions && printMode == ReceiptMode.AUTH_INCREMENTAL -> R.string.txt_select_incremental_auth
                filteredTransactions -> R.string.txt_select_incremental_capture
                printMode == ReceiptMode.AUTH_INCREMENTAL -> R.string.txt_select_incremental_auth_completion
                else -> R.string.txt_select_incremental_capture_completion
            }
            //显示复制选择对话框
            CopySelectDialog(requireContext(), getString(labelRes)).show()
        }
    }

    /** A group picked from the receipt list (ConfigActionFunction kind 10). */
    fun selectGroup(group: RelatedTransactionGroup) = showTransactionGroupDialog(group)

    /**
     * No groups shows a toast, one group goes straight to its dialog, and several open a list
     * keyed by representative id; if two groups share that id, associate keeps the last total.
     */
    fun showReceiptPicker(groups: List<RelatedTransactionGroup>) {
        when {
            groups.isEmpty() -> { ToastUtil.show(R.string.txt_select_transaction_empty) }
            groups.size == 1 -> { showTransactionGroupDialog(groups[0]) }
            else -> {
                val transactions = groups.map { it.representative }
                val totalAmounts = groups.associate { group ->
                    group.representative.id to group.totalAmount
                }
                val onTotalAmountSelected = ConfigActionFunction(groups, 10, this)
                TransactionListDialog(requireContext(), transactions, totalAmounts)
                    .apply { footerText = onTotalAmountSelected }.show()
            }
        }
    }

    /**
     * Same empty, single and multiple cases as showReceiptPicker, but records are listed without
     * totals and a single record goes straight to printReceipt.
     */
    fun showPrintPicker(availableRecords: List<TransactionRecord>) {
        when {
            availableRecords.isEmpty() -> { ToastUtil.show(R.string.txt_select_transaction_empty) }
            availableRecords.size == 1 -> { printReceipt(availableRecords[0]) }
            else -> {
                val onItemSelected = CallbackAdapter(6, this)
                TransactionListDialog(requireContext(), availableRecords,
                    emptyMap<Any, Any>()).apply { footerText = onItemSelected }.show()
            }
        }
    }

    /**
     * Opens the same detail dialog as the group flow, passing null for the third button label, the
     * amount and the date line.
     */
    fun showConfirmDialog(title: String, info: TransactionRecord,
                          sure: String? = null,
                          negative: String? = null,
                          onConfirm: () -> Unit) {
        TransactionDetailDialog(
            requireContext(),
            title,
            info,
            sure,
            negative,
            null,
            null,
            null
        )
            .apply { confirmAction = onConfirm }
            .show()
    }

    fun printReceipt(record: TransactionRecord) {
        // The printer check runs first, so no confirm dialog opens on a device that cannot print.
        if (!Printer.isSupportPrint(requireContext())) {
            ToastUtil.show(R.string.txt_no_support_print)
            return
        }
        val title = getString(R.string.txt_confirm_print)
        val sure = getString(R.string.txt_ok)
        val negative = getString(R.string.txt_enquiry)
        // The cast throws ClassCastException if MessageAction is not a () -> Unit.
        showConfirmDialog(title,record,sure,negative, MessageAction(this, 1, record) as () -> Unit)

    }

    /**
     * Back closes the innermost layer first: the receipt input, then the second menu, and only
     * then leaves through backToBefore.
     */
    override fun onBackPressed(){
        if (binding!!.containerReceiptNo.visibility == View.VISIBLE){
            animHideReceiptInput()
        } else if (binding!!.secondOpContainer.visibility == View.VISIBLE) {
            animHideSecondOpMenu()
        } else {
            backToBefore()
        }
    }

    @JvmField var pendingDialog: ServiceMenuDialog? = null
    /**
     * When hidden, the fragment dismisses any pending service dialog at once and slides both
     * panels out, so it never returns with a stale pending operation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //Fragment被隐藏时执行清理操作
        if (hidden) {
            //立即关闭待处理的对话框
            if (pendingDialog != null) pendingDialog?.dismissNow()
            pendingDialog = null
            //隐藏所有底部面板
            animHideSecondOpMenu()
            animHideReceiptInput()
        }
    }

    /**
     * Closing the receipt input on every resume also clears pendingOperation before the user acts
     * again.
     */
    override fun onResume() {
        super.onResume()
        animHideReceiptInput()
    }


}
