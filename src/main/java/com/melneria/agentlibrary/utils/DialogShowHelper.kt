/*
 * Shows the library's prompt dialogs through the shared DialogUtils instance, filling titles,
 * messages and button labels from string resources. Each function builds one dialog and attaches
 * an IDialogButtonClickListener that reacts to the clicked button index. Most dialogs pass an
 * empty string as the first button label and only close when index 2 is clicked.
 * syncIdCardInfoDialog is the exception: index 1 only closes it, while any other index copies
 * settlement and bank fields from the server response into a new SellectInfoModel and hands both
 * to the caller's listener. No state is kept between calls.
 */
package com.melneria.agentlibrary.utils

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.melneria.agentlibrary.R
import com.melneria.agentlibrary.entity.response.MerSellectInfoRepModel
import com.melneria.agentlibrary.entity.response.SellectInfoModel
import com.melneria.agentlibrary.present.listener.SyncCardInfoListener

class DialogShowHelper {



    /**
     * Companion functions are called on the class, with no instance, and they share no fields.
     */
    companion object {


        /**
         * TextUtils.isEmpty treats both null and "" as empty, so each blank argument falls back to
         * its own resource string. For example, ("", "body") shows zf_shengming_title_text as the
         * title with "body" as the message.
         */
        fun showNoticeDialogs(mContext: Context,noticeTitle:String,noticeContent:String) {
            DialogUtils.getDialogInstance().newNoticeDialog(mContext,if(TextUtils.isEmpty(noticeTitle)) mContext.resources.getString(R.string.zf_shengming_title_text) else noticeTitle,if(TextUtils.isEmpty(noticeContent))mContext. resources.getString(R.string.zf_shengming_notice_text) else noticeContent,"",mContext.getString(R.string.text_know), false,
                IDialogButtonClickListener { di, which ->
                    run {
                        // Only index 2 is handled, so a click reporting any other index leaves the
                        // dialog open.
                        when (which) {
                            2 -> {
                                di.dismiss()
                            }
                        }
                    }
                })
        }


        /**
         * Takes no title or message; only the two button labels and the boolean flag are supplied
         * here.
         */
        fun showImgUploadNoticeDialogs(mContext: Context) {
            DialogUtils.getDialogInstance().newImgUploadNoticeDialog(mContext,  "",mContext.getString(R.string.text_know), false,
                IDialogButtonClickListener { di, which ->
                    run {
                        when (which) {
                            2 -> {
                                di.dismiss()
                            }
                        }
                    }
                })
        }

        /**
         * The string templates only wrap the resource values; the title and message are the plain
         * resource strings.
         */
        fun showIdDialog(mContext: Context){
            DialogUtils.getDialogInstance().idCardShow(mContext,"${mContext.resources.getString(R.string.add_id_validity)}","${mContext.resources.getString(R.string.add_id_dialog)}","",
                mContext.resources.getString(R.string.text_know),true,
                IDialogButtonClickListener { dialogInterface, which ->
                    if(which==2){
                        dialogInterface.dismiss()

                    }
                })
        }

        /**
         * Same dialog call and button handling as showIdDialog, with a tips title and the
         * address-image message.
         */
        fun showAddressDialog(mContext: Context){
            DialogUtils.getDialogInstance().idCardShow(mContext,mContext.resources.getString(R.string.text_tips),"${mContext.resources.getString(R.string.add_img_address_tips)}","",
                mContext.resources.getString(R.string.text_know),true,
                IDialogButtonClickListener { dialogInterface, which ->
                    if(which==2){
                        dialogInterface.dismiss()

                    }
                })
        }
        /**
         * The response's data fields are read only after a non-cancel click, not when the dialog
         * opens.
         */
        fun syncIdCardInfoDialog(mContext: Context,merSellectInfoRepModel: MerSellectInfoRepModel, syncCardInfoListener: SyncCardInfoListener){
            DialogUtils.getDialogInstance().idCardShow(mContext,"${mContext.resources.getString(R.string.add_id_card)}","${mContext.resources.getString(R.string.add_check_id)}",mContext.resources.getString(R.string.text_cancel),
                mContext.resources.getString(R.string.text_synchronization),false,
                IDialogButtonClickListener { dialogInterface, which ->
                    if(which==1){
                        dialogInterface.dismiss()

                    }else{
                        // The dialog is dismissed before the copy and the callback, so the
                        // listener runs with the dialog already closed.
                        dialogInterface.dismiss()
                        // Only eight account and bank fields are copied, so any other field of the
                        // new model keeps its default value.
                        val  sellectInfoModel= SellectInfoModel()
                        sellectInfoModel.settleAccountType=merSellectInfoRepModel.data.settleAccountType
                        sellectInfoModel.settleAccountName=merSellectInfoRepModel.data.settleAccountName
                        sellectInfoModel.settleAccount=merSellectInfoRepModel.data.settleAccount
                        sellectInfoModel.bankCode=merSellectInfoRepModel.data.bankCode
                        sellectInfoModel.bankName=merSellectInfoRepModel.data.bankName
                        sellectInfoModel.bankSubBranch=merSellectInfoRepModel.data.bankSubBranch
                        sellectInfoModel.bankProvince=merSellectInfoRepModel.data.bankProvince
                        sellectInfoModel.bankCity=merSellectInfoRepModel.data.bankCity
                        // The listener receives the copied model together with the untouched
                        // original response.
                        syncCardInfoListener.onReceiveSyncCardInfo(sellectInfoModel,merSellectInfoRepModel)
                    }
                })
        }
        /**
         * Only a title is given; the message and first button label are empty strings.
         */
        fun showTipsDialog(mContext: Context){
            DialogUtils.getDialogInstance().netImgTipsShow(mContext,"${mContext.resources.getString(R.string.add_img_update)}","","",
                mContext.resources.getString(R.string.text_know),false,
                IDialogButtonClickListener { dialogInterface, which ->
                    if(which==2){
                        dialogInterface.dismiss()

                    }
                })
        }
    }
}
