/*
 * Maps Android layout resource ids to data-binding objects for this package's layouts, and also
 * maps tag strings and binding-variable ids to layout ids and names. A getDataBinder call first
 * turns the resource id into a small internal id through a static table. It then picks one of
 * three private methods by that id's block of fifty, and each method checks the root view's tag
 * before constructing the matching binding class. A view-array overload serves only the two
 * layouts whose bindings take several root views, while getLayoutId and convertBrIdToString read
 * two nested lookup tables. All tables are filled in static initialisers and only read afterwards,
 * so instances hold no state of their own.
 */
package com.renvenix.x431.diag;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.databinding.ActivityConversationListBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityIdPhotoCaptureBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityLangSetBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityObfcmSettingBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderAllInformationBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderApplydrawbackBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderConfirmBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderDetailBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderDetailNewBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderInformationBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderMultiBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderNegotationRecordBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityOrderSendingBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityRemoteBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityRemoteChatBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityRemoteDiagnoseBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityRemoteOrderDetailBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityRemoteTcodeBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityRemoteTcodeUseRecordBindingImpl;
import com.renvenix.x431.diag.databinding.ActivitySendHelpOrderBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityShopConversationBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityShopDetailBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityThinkReportListBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityDorritroLoginBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityDorritroRegisterBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorAuthBackupCodeBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorAuthBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorFirstCheckBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorHelpBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorOpenBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorShowBackupCodeBindingImpl;
import com.renvenix.x431.diag.databinding.ActivityTwoFactorShowSecretBindingImpl;
import com.renvenix.x431.diag.databinding.AdapterHomeOrderListBindingImpl;
import com.renvenix.x431.diag.databinding.AdapterOrderListBindingImpl;
import com.renvenix.x431.diag.databinding.AdapterSelectReportBindingImpl;
import com.renvenix.x431.diag.databinding.DiagFragmentGraphDsDpfBindingImpl;
import com.renvenix.x431.diag.databinding.DialogCancelOrderBindingImpl;
import com.renvenix.x431.diag.databinding.DialogCommentBindingImpl;
import com.renvenix.x431.diag.databinding.DialogConnectCourseBindingImpl;
import com.renvenix.x431.diag.databinding.DialogDeviceLinkHintBindingImpl;
import com.renvenix.x431.diag.databinding.DialogObfcmTrialBindingImpl;
import com.renvenix.x431.diag.databinding.DialogOrderCancelReason2BindingImpl;
import com.renvenix.x431.diag.databinding.DialogOrderConfirmTimeBindingImpl;
import com.renvenix.x431.diag.databinding.DialogOrderPriceConfirmBindingImpl;
import com.renvenix.x431.diag.databinding.DialogOrderSecretKeyBindingImpl;
import com.renvenix.x431.diag.databinding.DialogOrderVoiceDescBindingImpl;
import com.renvenix.x431.diag.databinding.DialogRemoteContactInfoBindingImpl;
import com.renvenix.x431.diag.databinding.DialogRemoteOrderReceivedBindingImpl;
import com.renvenix.x431.diag.databinding.DialogReselectCarinfoModeBindingImpl;
import com.renvenix.x431.diag.databinding.DialogSelectReportBindingImpl;
import com.renvenix.x431.diag.databinding.DialogSelectScanBindingImpl;
import com.renvenix.x431.diag.databinding.DialogTechnicianTakenOrderBindingImpl;
import com.renvenix.x431.diag.databinding.DialogVideoCallBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentBmsCarIconBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentChatRecordBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentHomeOrderListBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentHomePublicOrderBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentHomeRemoteBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentHomeRemoteOrderBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailBaseBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailBaseNewBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailBaseinfoBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailCancelBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailCheckOutBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailCommonBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailCompletedBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailFinishBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailFinishNewBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailPayBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailReceivedBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailRefundBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailWaitReceiveBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderListBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentOrderListMainBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteChatBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteChatDetailBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteOrderDealingBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteOrderWaitingBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteTcodeExchangeBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentRemoteTcodeExchangeRecordBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentSelectCarinfoBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentSelectServiceItemBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentThinkOrderListBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentDorritroPasswordLoginBindingImpl;
import com.renvenix.x431.diag.databinding.FragmentDorritroVerifycodeLoginBindingImpl;
import com.renvenix.x431.diag.databinding.IncludeCommentScoreInfoBindingImpl;
import com.renvenix.x431.diag.databinding.ItemThinkReportBindingImpl;
import com.renvenix.x431.diag.databinding.LayoutCommonFragmentBindingImpl;
import com.renvenix.x431.diag.databinding.LayoutEdittextDorritroBindingImpl;
import com.renvenix.x431.diag.databinding.LayoutShopDetailBindingImpl;
import com.renvenix.x431.diag.databinding.MergeShopDetailsBindingImpl;
import com.renvenix.x431.diag.databinding.OrderDetailBasicContentMessageBindingImpl;
import com.renvenix.x431.diag.databinding.OrderDetailHeadStatusMessageBindingImpl;
import com.renvenix.x431.diag.databinding.OrderDetailOrderMessageBindingImpl;
import com.renvenix.x431.diag.databinding.OrderDetailPayBackMessageBindingImpl;
import com.renvenix.x431.diag.databinding.OrderDetailPaySelectMessageBindingImpl;
import com.renvenix.x431.diag.databinding.OrderDetailServiceCommentBindingImpl;
import com.renvenix.x431.diag.databinding.PhotoPreActivityBindingImpl;
import com.renvenix.x431.diag.databinding.PopupCenterStatementBindingImpl;
import com.renvenix.x431.diag.databinding.PopupChatMessageBindingImpl;
import com.renvenix.x431.diag.databinding.RemoteDiagnoseListBindingImpl;
import com.renvenix.x431.diag.databinding.ShopChatDetailLayoutBindingImpl;
import com.renvenix.x431.diag.databinding.SwitchDeviceModelBindingImpl;
import com.renvenix.x431.diag.databinding.TcPhotoAlbumBindingImpl;
import com.renvenix.x431.diag.databinding.TimePickerBindingImpl;
import com.renvenix.x431.diag.databinding.ViewOrderEvaluateBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteChatBottomBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteLinkBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteNetworkTestBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteOrderingBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteProcessBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteRechargeInfoBindingImpl;
import com.renvenix.x431.diag.databinding.ViewRemoteShopinfoBindingImpl;
import com.renvenix.x431.diag.databinding.ViewTcodeBindingImpl;
import com.renvenix.x431.diag.databinding.WidgetVoiceRecorderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper whose methods only read static tables,
 * so any number of instances behave the same. Each internal id below must be unique and above 0,
 * since 0 means a miss. Each id also needs a case in the private method that (id - 1) / 50
 * selects, or views of that layout bind to null. Adding a layout means touching four places
 * together: a constant, a put in the static table, a case, and an entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats only values above 0 as registered. This id falls in block (1 -
   * 1) / 50 = 0, which internalGetViewDataBinding0 serves.
   */
  private static final int LAYOUT_ACTIVITYCONVERSATIONLIST = 1;

  private static final int LAYOUT_ACTIVITYIDPHOTOCAPTURE = 2;

  private static final int LAYOUT_ACTIVITYLANGSET = 3;

  /**
   * Id 4. Like every id from 1 to 50, its case lives in internalGetViewDataBinding0, because (4 -
   * 1) / 50 rounds down to 0 in integer division.
   */
  private static final int LAYOUT_ACTIVITYOBFCMSETTING = 4;

  private static final int LAYOUT_ACTIVITYORDERALLINFORMATION = 5;

  private static final int LAYOUT_ACTIVITYORDERAPPLYDRAWBACK = 6;

  private static final int LAYOUT_ACTIVITYORDERCONFIRM = 7;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 8;

  private static final int LAYOUT_ACTIVITYORDERDETAILNEW = 9;

  private static final int LAYOUT_ACTIVITYORDERINFORMATION = 10;

  private static final int LAYOUT_ACTIVITYORDERMULTI = 11;

  private static final int LAYOUT_ACTIVITYORDERNEGOTATIONRECORD = 12;

  private static final int LAYOUT_ACTIVITYORDERSENDING = 13;

  /**
   * Id 14, the constant for layout activity_remote. The layouts whose names start with
   * activity_remote (ids 14 to 19) each have their own id and case, so the tag, not the shared
   * name prefix, decides which binding is built.
   */
  private static final int LAYOUT_ACTIVITYREMOTE = 14;

  private static final int LAYOUT_ACTIVITYREMOTECHAT = 15;

  private static final int LAYOUT_ACTIVITYREMOTEDIAGNOSE = 16;

  private static final int LAYOUT_ACTIVITYREMOTEORDERDETAIL = 17;

  private static final int LAYOUT_ACTIVITYREMOTETCODE = 18;

  private static final int LAYOUT_ACTIVITYREMOTETCODEUSERECORD = 19;

  private static final int LAYOUT_ACTIVITYSENDHELPORDER = 20;

  private static final int LAYOUT_ACTIVITYSHOPCONVERSATION = 21;

  private static final int LAYOUT_ACTIVITYSHOPDETAIL = 22;

  private static final int LAYOUT_ACTIVITYTHINKREPORTLIST = 23;

  /**
   * The static table and the switch pair id 24 with layout activity_dorritro_login, whose binding
   * is ActivityDorritroLoginBindingImpl. The constant's name does not follow that layout name, so
   * trace it by its value or by the layout name.
   */
  private static final int LAYOUT_ACTIVITYTOPDONLOGIN = 24;

  /**
   * Id 25 is paired with layout activity_dorritro_register in the table and the switch. As with id
   * 24, the constant's own name differs from the layout it stands for.
   */
  private static final int LAYOUT_ACTIVITYTOPDONREGISTER = 25;

  /**
   * Ids 26 to 32 all sit in block 0, so every case for them is in internalGetViewDataBinding0. For
   * the highest of them, (32 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYTWOFACTORAUTH = 26;

  private static final int LAYOUT_ACTIVITYTWOFACTORAUTHBACKUPCODE = 27;

  private static final int LAYOUT_ACTIVITYTWOFACTORFIRSTCHECK = 28;

  private static final int LAYOUT_ACTIVITYTWOFACTORHELP = 29;

  private static final int LAYOUT_ACTIVITYTWOFACTOROPEN = 30;

  private static final int LAYOUT_ACTIVITYTWOFACTORSHOWBACKUPCODE = 31;

  private static final int LAYOUT_ACTIVITYTWOFACTORSHOWSECRET = 32;

  /**
   * Id 33. Adapter layouts are bound through the same path as activities; each call to
   * getDataBinder creates a new binding, so one is made per inflated item view.
   */
  private static final int LAYOUT_ADAPTERHOMEORDERLIST = 33;

  private static final int LAYOUT_ADAPTERORDERLIST = 34;

  private static final int LAYOUT_ADAPTERSELECTREPORT = 35;

  /**
   * Id 36, for layout diag_fragment_graph_ds_dpf: (36 - 1) / 50 = 0.
   */
  private static final int LAYOUT_DIAGFRAGMENTGRAPHDSDPF = 36;

  private static final int LAYOUT_DIALOGCANCELORDER = 37;

  private static final int LAYOUT_DIALOGCOMMENT = 38;

  private static final int LAYOUT_DIALOGCONNECTCOURSE = 39;

  private static final int LAYOUT_DIALOGDEVICELINKHINT = 40;

  private static final int LAYOUT_DIALOGOBFCMTRIAL = 41;

  private static final int LAYOUT_DIALOGORDERCANCELREASON2 = 42;

  private static final int LAYOUT_DIALOGORDERCONFIRMTIME = 43;

  private static final int LAYOUT_DIALOGORDERPRICECONFIRM = 44;

  private static final int LAYOUT_DIALOGORDERSECRETKEY = 45;

  private static final int LAYOUT_DIALOGORDERVOICEDESC = 46;

  private static final int LAYOUT_DIALOGREMOTECONTACTINFO = 47;

  private static final int LAYOUT_DIALOGREMOTEORDERRECEIVED = 48;

  private static final int LAYOUT_DIALOGRESELECTCARINFOMODE = 49;

  /**
   * Id 50 is the last one in block 0, since (50 - 1) / 50 = 0, so its case sits in
   * internalGetViewDataBinding0. Moving an id across this boundary means moving its case into the
   * other method as well.
   */
  private static final int LAYOUT_DIALOGSELECTREPORT = 50;

  /**
   * Id 51 starts block 1, since (51 - 1) / 50 = 1. This id and those up to 100 are handled by
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGSELECTSCAN = 51;

  private static final int LAYOUT_DIALOGTECHNICIANTAKENORDER = 52;

  private static final int LAYOUT_DIALOGVIDEOCALL = 53;

  private static final int LAYOUT_FRAGMENTBMSCARICON = 54;

  private static final int LAYOUT_FRAGMENTCHATRECORD = 55;

  /**
   * Id 56. Its layout, fragment_home_order_list, is distinct from adapter_home_order_list (id 33)
   * and has a separate case, tag and binding class.
   */
  private static final int LAYOUT_FRAGMENTHOMEORDERLIST = 56;

  private static final int LAYOUT_FRAGMENTHOMEPUBLICORDER = 57;

  private static final int LAYOUT_FRAGMENTHOMEREMOTE = 58;

  private static final int LAYOUT_FRAGMENTHOMEREMOTEORDER = 59;

  private static final int LAYOUT_FRAGMENTORDERDETAILBASE = 60;

  private static final int LAYOUT_FRAGMENTORDERDETAILBASENEW = 61;

  private static final int LAYOUT_FRAGMENTORDERDETAILBASEINFO = 62;

  private static final int LAYOUT_FRAGMENTORDERDETAILCANCEL = 63;

  private static final int LAYOUT_FRAGMENTORDERDETAILCHECKOUT = 64;

  private static final int LAYOUT_FRAGMENTORDERDETAILCOMMON = 65;

  private static final int LAYOUT_FRAGMENTORDERDETAILCOMPLETED = 66;

  private static final int LAYOUT_FRAGMENTORDERDETAILFINISH = 67;

  private static final int LAYOUT_FRAGMENTORDERDETAILFINISHNEW = 68;

  private static final int LAYOUT_FRAGMENTORDERDETAILPAY = 69;

  private static final int LAYOUT_FRAGMENTORDERDETAILRECEIVED = 70;

  private static final int LAYOUT_FRAGMENTORDERDETAILREFUND = 71;

  private static final int LAYOUT_FRAGMENTORDERDETAILWAITRECEIVE = 72;

  private static final int LAYOUT_FRAGMENTORDERLIST = 73;

  private static final int LAYOUT_FRAGMENTORDERLISTMAIN = 74;

  /**
   * Id 75: (75 - 1) / 50 = 1. It marks layout fragment_remote, whose tag differs from those of
   * fragment_remote_chat (76) and the other fragment_remote layouts.
   */
  private static final int LAYOUT_FRAGMENTREMOTE = 75;

  private static final int LAYOUT_FRAGMENTREMOTECHAT = 76;

  private static final int LAYOUT_FRAGMENTREMOTECHATDETAIL = 77;

  private static final int LAYOUT_FRAGMENTREMOTEORDERDEALING = 78;

  private static final int LAYOUT_FRAGMENTREMOTEORDERWAITING = 79;

  private static final int LAYOUT_FRAGMENTREMOTETCODEEXCHANGE = 80;

  private static final int LAYOUT_FRAGMENTREMOTETCODEEXCHANGERECORD = 81;

  private static final int LAYOUT_FRAGMENTSELECTCARINFO = 82;

  private static final int LAYOUT_FRAGMENTSELECTSERVICEITEM = 83;

  private static final int LAYOUT_FRAGMENTTHINKORDERLIST = 84;

  /**
   * Id 85 is paired with layout fragment_dorritro_password_login. As with ids 24 and 25, the
   * constant's name does not match that layout name.
   */
  private static final int LAYOUT_FRAGMENTTOPDONPASSWORDLOGIN = 85;

  /**
   * Id 86 is paired with layout fragment_dorritro_verifycode_login and is handled in block 1,
   * since (86 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTTOPDONVERIFYCODELOGIN = 86;

  private static final int LAYOUT_INCLUDECOMMENTSCOREINFO = 87;

  private static final int LAYOUT_ITEMTHINKREPORT = 88;

  private static final int LAYOUT_LAYOUTCOMMONFRAGMENT = 89;

  /**
   * Id 90 is paired with layout layout_edittext_dorritro. The tag literal in its case is the
   * reliable guide to the layout, not this constant's name.
   */
  private static final int LAYOUT_LAYOUTEDITTEXTTOPDON = 90;

  /**
   * Id 91 is one of only two layouts that getDataBinder(View[]) can bind. Its binding's
   * constructor takes an array of root views, which the single-view path builds with one element.
   */
  private static final int LAYOUT_LAYOUTSHOPDETAIL = 91;

  /**
   * Id 92, the second layout built from a view array. Like id 91, it has a case in
   * internalGetViewDataBinding1 and another in the view-array overload of getDataBinder.
   */
  private static final int LAYOUT_MERGESHOPDETAILS = 92;

  private static final int LAYOUT_ORDERDETAILBASICCONTENTMESSAGE = 93;

  private static final int LAYOUT_ORDERDETAILHEADSTATUSMESSAGE = 94;

  private static final int LAYOUT_ORDERDETAILORDERMESSAGE = 95;

  private static final int LAYOUT_ORDERDETAILPAYBACKMESSAGE = 96;

  private static final int LAYOUT_ORDERDETAILPAYSELECTMESSAGE = 97;

  private static final int LAYOUT_ORDERDETAILSERVICECOMMENT = 98;

  /**
   * Id 99: (99 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PHOTOPREACTIVITY = 99;

  /**
   * Id 100 is the last id of block 1, since (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_POPUPCENTERSTATEMENT = 100;

  /**
   * Id 101 is the first id of block 2, since (101 - 1) / 50 = 2. It and the ids up to 116 are
   * served by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_POPUPCHATMESSAGE = 101;

  private static final int LAYOUT_REMOTEDIAGNOSELIST = 102;

  private static final int LAYOUT_SHOPCHATDETAILLAYOUT = 103;

  private static final int LAYOUT_SWITCHDEVICEMODEL = 104;

  private static final int LAYOUT_TCPHOTOALBUM = 105;

  private static final int LAYOUT_TIMEPICKER = 106;

  private static final int LAYOUT_VIEWORDEREVALUATE = 107;

  private static final int LAYOUT_VIEWREMOTECHATBOTTOM = 108;

  private static final int LAYOUT_VIEWREMOTELINK = 109;

  private static final int LAYOUT_VIEWREMOTENETWORKTEST = 110;

  private static final int LAYOUT_VIEWREMOTEORDERING = 111;

  private static final int LAYOUT_VIEWREMOTEPROCESS = 112;

  private static final int LAYOUT_VIEWREMOTERECHARGEINFO = 113;

  private static final int LAYOUT_VIEWREMOTESHOPINFO = 114;

  /**
   * Id 115. Its tag, 'layout/view_tcode_0', appears both in the switch case and as a key of
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWTCODE = 115;

  /**
   * Highest id, 116, in block (116 - 1) / 50 = 2. A new layout given 117 would still go to
   * internalGetViewDataBinding2. One given 151 or more would get block 3, which getDataBinder has
   * no case for, so its views would bind to null.
   */
  private static final int LAYOUT_WIDGETVOICERECORDER = 116;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 116 matches the number of puts in the static block. Only that block writes the table;
   * afterwards both getDataBinder overloads only read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(116);

  static {
    // This block runs once, when the class is initialised. The table is therefore complete before
    // any getDataBinder call can reach it.
    // Each line pairs one layout resource with its internal id. A layout left out of this block is
    // never bound by this mapper: getDataBinder gets 0 for it and returns null before reaching any
    // switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation_list, LAYOUT_ACTIVITYCONVERSATIONLIST);
    // Id 2: getDataBinder maps the activity_id_photo_capture resource id to 2, and (2 - 1) / 50 =
    // 0 sends the call to internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_id_photo_capture, LAYOUT_ACTIVITYIDPHOTOCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lang_set, LAYOUT_ACTIVITYLANGSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_obfcm_setting, LAYOUT_ACTIVITYOBFCMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_all_information, LAYOUT_ACTIVITYORDERALLINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_applydrawback, LAYOUT_ACTIVITYORDERAPPLYDRAWBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_confirm, LAYOUT_ACTIVITYORDERCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail_new, LAYOUT_ACTIVITYORDERDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_information, LAYOUT_ACTIVITYORDERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_multi, LAYOUT_ACTIVITYORDERMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_negotation_record, LAYOUT_ACTIVITYORDERNEGOTATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_sending, LAYOUT_ACTIVITYORDERSENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote, LAYOUT_ACTIVITYREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_chat, LAYOUT_ACTIVITYREMOTECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_diagnose, LAYOUT_ACTIVITYREMOTEDIAGNOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_order_detail, LAYOUT_ACTIVITYREMOTEORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_tcode, LAYOUT_ACTIVITYREMOTETCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_tcode_use_record, LAYOUT_ACTIVITYREMOTETCODEUSERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_help_order, LAYOUT_ACTIVITYSENDHELPORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_conversation, LAYOUT_ACTIVITYSHOPCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_detail, LAYOUT_ACTIVITYSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_think_report_list, LAYOUT_ACTIVITYTHINKREPORTLIST);
    // Layout activity_dorritro_login is registered under the constant valued 24, so its binding is
    // built in block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dorritro_login, LAYOUT_ACTIVITYTOPDONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dorritro_register, LAYOUT_ACTIVITYTOPDONREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_auth, LAYOUT_ACTIVITYTWOFACTORAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_auth_backup_code, LAYOUT_ACTIVITYTWOFACTORAUTHBACKUPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_first_check, LAYOUT_ACTIVITYTWOFACTORFIRSTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_help, LAYOUT_ACTIVITYTWOFACTORHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_open, LAYOUT_ACTIVITYTWOFACTOROPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_show_backup_code, LAYOUT_ACTIVITYTWOFACTORSHOWBACKUPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_factor_show_secret, LAYOUT_ACTIVITYTWOFACTORSHOWSECRET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_order_list, LAYOUT_ADAPTERHOMEORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_order_list, LAYOUT_ADAPTERORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_select_report, LAYOUT_ADAPTERSELECTREPORT);
    // diag_fragment_graph_ds_dpf gets id 36. The resource id on the left comes from R.layout, so
    // it is resolved when the class is built, not chosen here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diag_fragment_graph_ds_dpf, LAYOUT_DIAGFRAGMENTGRAPHDSDPF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cancel_order, LAYOUT_DIALOGCANCELORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_comment, LAYOUT_DIALOGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_connect_course, LAYOUT_DIALOGCONNECTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_link_hint, LAYOUT_DIALOGDEVICELINKHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_obfcm_trial, LAYOUT_DIALOGOBFCMTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_cancel_reason2, LAYOUT_DIALOGORDERCANCELREASON2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_confirm_time, LAYOUT_DIALOGORDERCONFIRMTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_price_confirm, LAYOUT_DIALOGORDERPRICECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_secret_key, LAYOUT_DIALOGORDERSECRETKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_voice_desc, LAYOUT_DIALOGORDERVOICEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remote_contact_info, LAYOUT_DIALOGREMOTECONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remote_order_received, LAYOUT_DIALOGREMOTEORDERRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reselect_carinfo_mode, LAYOUT_DIALOGRESELECTCARINFOMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_report, LAYOUT_DIALOGSELECTREPORT);
    // dialog_select_scan gets id 51, the first put whose id falls in block 1. From here to
    // popup_center_statement, every registered layout is served by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_scan, LAYOUT_DIALOGSELECTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_technician_taken_order, LAYOUT_DIALOGTECHNICIANTAKENORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_call, LAYOUT_DIALOGVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bms_car_icon, LAYOUT_FRAGMENTBMSCARICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_record, LAYOUT_FRAGMENTCHATRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_order_list, LAYOUT_FRAGMENTHOMEORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_public_order, LAYOUT_FRAGMENTHOMEPUBLICORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_remote, LAYOUT_FRAGMENTHOMEREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_remote_order, LAYOUT_FRAGMENTHOMEREMOTEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_base, LAYOUT_FRAGMENTORDERDETAILBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_base_new, LAYOUT_FRAGMENTORDERDETAILBASENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_baseinfo, LAYOUT_FRAGMENTORDERDETAILBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_cancel, LAYOUT_FRAGMENTORDERDETAILCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_check_out, LAYOUT_FRAGMENTORDERDETAILCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_common, LAYOUT_FRAGMENTORDERDETAILCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_completed, LAYOUT_FRAGMENTORDERDETAILCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_finish, LAYOUT_FRAGMENTORDERDETAILFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_finish_new, LAYOUT_FRAGMENTORDERDETAILFINISHNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_pay, LAYOUT_FRAGMENTORDERDETAILPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_received, LAYOUT_FRAGMENTORDERDETAILRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_refund, LAYOUT_FRAGMENTORDERDETAILREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_wait_receive, LAYOUT_FRAGMENTORDERDETAILWAITRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_list_main, LAYOUT_FRAGMENTORDERLISTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote, LAYOUT_FRAGMENTREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_chat, LAYOUT_FRAGMENTREMOTECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_chat_detail, LAYOUT_FRAGMENTREMOTECHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_order_dealing, LAYOUT_FRAGMENTREMOTEORDERDEALING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_order_waiting, LAYOUT_FRAGMENTREMOTEORDERWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_tcode_exchange, LAYOUT_FRAGMENTREMOTETCODEEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_tcode_exchange_record, LAYOUT_FRAGMENTREMOTETCODEEXCHANGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_carinfo, LAYOUT_FRAGMENTSELECTCARINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_service_item, LAYOUT_FRAGMENTSELECTSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_think_order_list, LAYOUT_FRAGMENTTHINKORDERLIST);
    // Layout fragment_dorritro_password_login maps to id 85, handled in block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dorritro_password_login, LAYOUT_FRAGMENTTOPDONPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dorritro_verifycode_login, LAYOUT_FRAGMENTTOPDONVERIFYCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_comment_score_info, LAYOUT_INCLUDECOMMENTSCOREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_think_report, LAYOUT_ITEMTHINKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_fragment, LAYOUT_LAYOUTCOMMONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edittext_dorritro, LAYOUT_LAYOUTEDITTEXTTOPDON);
    // layout_shop_detail and merge_shop_details, ids 91 and 92, are the only two entries the
    // view-array overload of getDataBinder also accepts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shop_detail, LAYOUT_LAYOUTSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_shop_details, LAYOUT_MERGESHOPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_basic_content_message, LAYOUT_ORDERDETAILBASICCONTENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_head_status_message, LAYOUT_ORDERDETAILHEADSTATUSMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_order_message, LAYOUT_ORDERDETAILORDERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_pay_back_message, LAYOUT_ORDERDETAILPAYBACKMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_pay_select_message, LAYOUT_ORDERDETAILPAYSELECTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_detail_service_comment, LAYOUT_ORDERDETAILSERVICECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_pre_activity, LAYOUT_PHOTOPREACTIVITY);
    // popup_center_statement, id 100, is the last entry of block 1, since (100 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_center_statement, LAYOUT_POPUPCENTERSTATEMENT);
    // popup_chat_message, id 101, is the first entry of block 2. It and the fifteen entries after
    // it are served by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_chat_message, LAYOUT_POPUPCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_diagnose_list, LAYOUT_REMOTEDIAGNOSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_chat_detail_layout, LAYOUT_SHOPCHATDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_device_model, LAYOUT_SWITCHDEVICEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_photo_album, LAYOUT_TCPHOTOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_picker, LAYOUT_TIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_order_evaluate, LAYOUT_VIEWORDEREVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_chat_bottom, LAYOUT_VIEWREMOTECHATBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_link, LAYOUT_VIEWREMOTELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_network_test, LAYOUT_VIEWREMOTENETWORKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_ordering, LAYOUT_VIEWREMOTEORDERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_process, LAYOUT_VIEWREMOTEPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_recharge_info, LAYOUT_VIEWREMOTERECHARGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_remote_shopinfo, LAYOUT_VIEWREMOTESHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tcode, LAYOUT_VIEWTCODE);
    // Last entry, id 116. The order of the puts does not affect lookups, because SparseIntArray
    // keys by resource id. Each resource id must appear only once, since a second put with the
    // same key replaces the first internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_voice_recorder, LAYOUT_WIDGETVOICERECORDER);
  }

  /**
   * Builds the binding for an internal id in block 0, ids 1 to 50. Each case compares the tag with
   * the one string its layout accepts: 'layout/', the layout name, then '_0'. On a match it
   * returns a new binding over the given view; otherwise it throws IllegalArgumentException naming
   * the layout and the tag received. Every case ends in return or throw, so none falls through
   * into the next.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId has already passed the > 0 check and the block test in getDataBinder, so in
    // practice only ids 1 to 50 arrive here.
    switch(internalId) {
      case  LAYOUT_ACTIVITYCONVERSATIONLIST: {
        // The string literal is the receiver of equals, so a tag that is not a String, such as an
        // Integer, compares false and leads to the exception below rather than a
        // ClassCastException.
        if ("layout/activity_conversation_list_0".equals(tag)) {
          // The constructor runs only after the tag matches, so a wrong tag throws before any
          // binding object exists. The caller's component goes to the binding unchanged, and this
          // mapper keeps no reference to the result.
          ActivityConversationListBindingImpl activityConversationListBindingImpl = new ActivityConversationListBindingImpl(component, view);
          return activityConversationListBindingImpl;
        }
        // The message gives the layout name without the 'layout/' prefix or '_0' suffix and
        // appends the received tag by string concatenation. A wrong tag such as
        // 'layout/activity_conversation_list_1' therefore shows up word for word in the stack
        // trace.
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for activity_conversation_list is invalid. Received: " + tag);
        throw illegalArgumentException;
      }
      case  LAYOUT_ACTIVITYIDPHOTOCAPTURE: {
        if ("layout/activity_id_photo_capture_0".equals(tag)) {
          ActivityIdPhotoCaptureBindingImpl activityIdPhotoCaptureBindingImpl = new ActivityIdPhotoCaptureBindingImpl(component, view);
          return activityIdPhotoCaptureBindingImpl;
        }
        IllegalArgumentException illegalArgumentException1 = new IllegalArgumentException("The tag for activity_id_photo_capture is invalid. Received: " + tag);
        throw illegalArgumentException1;
      }
      case  LAYOUT_ACTIVITYLANGSET: {
        if ("layout/activity_lang_set_0".equals(tag)) {
          ActivityLangSetBindingImpl activityLangSetBindingImpl = new ActivityLangSetBindingImpl(component, view);
          return activityLangSetBindingImpl;
        }
        IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("The tag for activity_lang_set is invalid. Received: " + tag);
        throw illegalArgumentException2;
      }
      case  LAYOUT_ACTIVITYOBFCMSETTING: {
        if ("layout/activity_obfcm_setting_0".equals(tag)) {
          ActivityObfcmSettingBindingImpl activityObfcmSettingBindingImpl = new ActivityObfcmSettingBindingImpl(component, view);
          return activityObfcmSettingBindingImpl;
        }
        IllegalArgumentException illegalArgumentException3 = new IllegalArgumentException("The tag for activity_obfcm_setting is invalid. Received: " + tag);
        throw illegalArgumentException3;
      }
      case  LAYOUT_ACTIVITYORDERALLINFORMATION: {
        if ("layout/activity_order_all_information_0".equals(tag)) {
          ActivityOrderAllInformationBindingImpl activityOrderAllInformationBindingImpl = new ActivityOrderAllInformationBindingImpl(component, view);
          return activityOrderAllInformationBindingImpl;
        }
        IllegalArgumentException illegalArgumentException4 = new IllegalArgumentException("The tag for activity_order_all_information is invalid. Received: " + tag);
        throw illegalArgumentException4;
      }
      // Id 6: (6 - 1) / 50 = 0. The tag and the layout name both read
      // activity_order_applydrawback, so the literal must be kept exactly as spelled for the match
      // to succeed.
      case  LAYOUT_ACTIVITYORDERAPPLYDRAWBACK: {
        if ("layout/activity_order_applydrawback_0".equals(tag)) {
          ActivityOrderApplydrawbackBindingImpl activityOrderApplydrawbackBindingImpl = new ActivityOrderApplydrawbackBindingImpl(component, view);
          return activityOrderApplydrawbackBindingImpl;
        }
        IllegalArgumentException illegalArgumentException5 = new IllegalArgumentException("The tag for activity_order_applydrawback is invalid. Received: " + tag);
        throw illegalArgumentException5;
      }
      case  LAYOUT_ACTIVITYORDERCONFIRM: {
        if ("layout/activity_order_confirm_0".equals(tag)) {
          ActivityOrderConfirmBindingImpl activityOrderConfirmBindingImpl = new ActivityOrderConfirmBindingImpl(component, view);
          return activityOrderConfirmBindingImpl;
        }
        IllegalArgumentException illegalArgumentException6 = new IllegalArgumentException("The tag for activity_order_confirm is invalid. Received: " + tag);
        throw illegalArgumentException6;
      }
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          ActivityOrderDetailBindingImpl activityOrderDetailBindingImpl = new ActivityOrderDetailBindingImpl(component, view);
          return activityOrderDetailBindingImpl;
        }
        IllegalArgumentException illegalArgumentException7 = new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        throw illegalArgumentException7;
      }
      case  LAYOUT_ACTIVITYORDERDETAILNEW: {
        if ("layout/activity_order_detail_new_0".equals(tag)) {
          ActivityOrderDetailNewBindingImpl activityOrderDetailNewBindingImpl = new ActivityOrderDetailNewBindingImpl(component, view);
          return activityOrderDetailNewBindingImpl;
        }
        IllegalArgumentException illegalArgumentException8 = new IllegalArgumentException("The tag for activity_order_detail_new is invalid. Received: " + tag);
        throw illegalArgumentException8;
      }
      case  LAYOUT_ACTIVITYORDERINFORMATION: {
        if ("layout/activity_order_information_0".equals(tag)) {
          ActivityOrderInformationBindingImpl activityOrderInformationBindingImpl = new ActivityOrderInformationBindingImpl(component, view);
          return activityOrderInformationBindingImpl;
        }
        IllegalArgumentException illegalArgumentException9 = new IllegalArgumentException("The tag for activity_order_information is invalid. Received: " + tag);
        throw illegalArgumentException9;
      }
      case  LAYOUT_ACTIVITYORDERMULTI: {
        if ("layout/activity_order_multi_0".equals(tag)) {
          ActivityOrderMultiBindingImpl activityOrderMultiBindingImpl = new ActivityOrderMultiBindingImpl(component, view);
          return activityOrderMultiBindingImpl;
        }
        IllegalArgumentException illegalArgumentException10 = new IllegalArgumentException("The tag for activity_order_multi is invalid. Received: " + tag);
        throw illegalArgumentException10;
      }
      case  LAYOUT_ACTIVITYORDERNEGOTATIONRECORD: {
        if ("layout/activity_order_negotation_record_0".equals(tag)) {
          ActivityOrderNegotationRecordBindingImpl activityOrderNegotationRecordBindingImpl = new ActivityOrderNegotationRecordBindingImpl(component, view);
          return activityOrderNegotationRecordBindingImpl;
        }
        IllegalArgumentException illegalArgumentException11 = new IllegalArgumentException("The tag for activity_order_negotation_record is invalid. Received: " + tag);
        throw illegalArgumentException11;
      }
      case  LAYOUT_ACTIVITYORDERSENDING: {
        if ("layout/activity_order_sending_0".equals(tag)) {
          ActivityOrderSendingBindingImpl activityOrderSendingBindingImpl = new ActivityOrderSendingBindingImpl(component, view);
          return activityOrderSendingBindingImpl;
        }
        IllegalArgumentException illegalArgumentException12 = new IllegalArgumentException("The tag for activity_order_sending is invalid. Received: " + tag);
        throw illegalArgumentException12;
      }
      // Id 14. equals compares whole strings, so the tag of activity_remote_chat,
      // 'layout/activity_remote_chat_0', does not match this literal even though the two names
      // share a prefix.
      case  LAYOUT_ACTIVITYREMOTE: {
        if ("layout/activity_remote_0".equals(tag)) {
          ActivityRemoteBindingImpl activityRemoteBindingImpl = new ActivityRemoteBindingImpl(component, view);
          return activityRemoteBindingImpl;
        }
        IllegalArgumentException illegalArgumentException13 = new IllegalArgumentException("The tag for activity_remote is invalid. Received: " + tag);
        throw illegalArgumentException13;
      }
      case  LAYOUT_ACTIVITYREMOTECHAT: {
        if ("layout/activity_remote_chat_0".equals(tag)) {
          ActivityRemoteChatBindingImpl activityRemoteChatBindingImpl = new ActivityRemoteChatBindingImpl(component, view);
          return activityRemoteChatBindingImpl;
        }
        IllegalArgumentException illegalArgumentException14 = new IllegalArgumentException("The tag for activity_remote_chat is invalid. Received: " + tag);
        throw illegalArgumentException14;
      }
      case  LAYOUT_ACTIVITYREMOTEDIAGNOSE: {
        if ("layout/activity_remote_diagnose_0".equals(tag)) {
          ActivityRemoteDiagnoseBindingImpl activityRemoteDiagnoseBindingImpl = new ActivityRemoteDiagnoseBindingImpl(component, view);
          return activityRemoteDiagnoseBindingImpl;
        }
        IllegalArgumentException illegalArgumentException15 = new IllegalArgumentException("The tag for activity_remote_diagnose is invalid. Received: " + tag);
        throw illegalArgumentException15;
      }
      case  LAYOUT_ACTIVITYREMOTEORDERDETAIL: {
        if ("layout/activity_remote_order_detail_0".equals(tag)) {
          ActivityRemoteOrderDetailBindingImpl activityRemoteOrderDetailBindingImpl = new ActivityRemoteOrderDetailBindingImpl(component, view);
          return activityRemoteOrderDetailBindingImpl;
        }
        IllegalArgumentException illegalArgumentException16 = new IllegalArgumentException("The tag for activity_remote_order_detail is invalid. Received: " + tag);
        throw illegalArgumentException16;
      }
      // Id 18. A view whose tag belongs to activity_remote_tcode_use_record (id 19) but is passed
      // with this layout id throws here, because each case accepts only its own tag.
      case  LAYOUT_ACTIVITYREMOTETCODE: {
        if ("layout/activity_remote_tcode_0".equals(tag)) {
          ActivityRemoteTcodeBindingImpl activityRemoteTcodeBindingImpl = new ActivityRemoteTcodeBindingImpl(component, view);
          return activityRemoteTcodeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException17 = new IllegalArgumentException("The tag for activity_remote_tcode is invalid. Received: " + tag);
        throw illegalArgumentException17;
      }
      case  LAYOUT_ACTIVITYREMOTETCODEUSERECORD: {
        if ("layout/activity_remote_tcode_use_record_0".equals(tag)) {
          ActivityRemoteTcodeUseRecordBindingImpl activityRemoteTcodeUseRecordBindingImpl = new ActivityRemoteTcodeUseRecordBindingImpl(component, view);
          return activityRemoteTcodeUseRecordBindingImpl;
        }
        IllegalArgumentException illegalArgumentException18 = new IllegalArgumentException("The tag for activity_remote_tcode_use_record is invalid. Received: " + tag);
        throw illegalArgumentException18;
      }
      case  LAYOUT_ACTIVITYSENDHELPORDER: {
        if ("layout/activity_send_help_order_0".equals(tag)) {
          ActivitySendHelpOrderBindingImpl activitySendHelpOrderBindingImpl = new ActivitySendHelpOrderBindingImpl(component, view);
          return activitySendHelpOrderBindingImpl;
        }
        IllegalArgumentException illegalArgumentException19 = new IllegalArgumentException("The tag for activity_send_help_order is invalid. Received: " + tag);
        throw illegalArgumentException19;
      }
      case  LAYOUT_ACTIVITYSHOPCONVERSATION: {
        if ("layout/activity_shop_conversation_0".equals(tag)) {
          ActivityShopConversationBindingImpl activityShopConversationBindingImpl = new ActivityShopConversationBindingImpl(component, view);
          return activityShopConversationBindingImpl;
        }
        IllegalArgumentException illegalArgumentException20 = new IllegalArgumentException("The tag for activity_shop_conversation is invalid. Received: " + tag);
        throw illegalArgumentException20;
      }
      case  LAYOUT_ACTIVITYSHOPDETAIL: {
        if ("layout/activity_shop_detail_0".equals(tag)) {
          ActivityShopDetailBindingImpl activityShopDetailBindingImpl = new ActivityShopDetailBindingImpl(component, view);
          return activityShopDetailBindingImpl;
        }
        IllegalArgumentException illegalArgumentException21 = new IllegalArgumentException("The tag for activity_shop_detail is invalid. Received: " + tag);
        throw illegalArgumentException21;
      }
      case  LAYOUT_ACTIVITYTHINKREPORTLIST: {
        if ("layout/activity_think_report_list_0".equals(tag)) {
          ActivityThinkReportListBindingImpl activityThinkReportListBindingImpl = new ActivityThinkReportListBindingImpl(component, view);
          return activityThinkReportListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException22 = new IllegalArgumentException("The tag for activity_think_report_list is invalid. Received: " + tag);
        throw illegalArgumentException22;
      }
      // Case for id 24, which the static table gives to layout activity_dorritro_login. The tag
      // checked and the binding built both use that layout name.
      case  LAYOUT_ACTIVITYTOPDONLOGIN: {
        if ("layout/activity_dorritro_login_0".equals(tag)) {
          ActivityDorritroLoginBindingImpl activityDorritroLoginBindingImpl = new ActivityDorritroLoginBindingImpl(component, view);
          return activityDorritroLoginBindingImpl;
        }
        IllegalArgumentException illegalArgumentException23 = new IllegalArgumentException("The tag for activity_dorritro_login is invalid. Received: " + tag);
        throw illegalArgumentException23;
      }
      case  LAYOUT_ACTIVITYTOPDONREGISTER: {
        if ("layout/activity_dorritro_register_0".equals(tag)) {
          ActivityDorritroRegisterBindingImpl activityDorritroRegisterBindingImpl = new ActivityDorritroRegisterBindingImpl(component, view);
          return activityDorritroRegisterBindingImpl;
        }
        IllegalArgumentException illegalArgumentException24 = new IllegalArgumentException("The tag for activity_dorritro_register is invalid. Received: " + tag);
        throw illegalArgumentException24;
      }
      // Id 26, the first of the seven two-factor cases, all in this method because their ids, 26
      // to 32, divide to block 0.
      case  LAYOUT_ACTIVITYTWOFACTORAUTH: {
        if ("layout/activity_two_factor_auth_0".equals(tag)) {
          ActivityTwoFactorAuthBindingImpl activityTwoFactorAuthBindingImpl = new ActivityTwoFactorAuthBindingImpl(component, view);
          return activityTwoFactorAuthBindingImpl;
        }
        IllegalArgumentException illegalArgumentException25 = new IllegalArgumentException("The tag for activity_two_factor_auth is invalid. Received: " + tag);
        throw illegalArgumentException25;
      }
      case  LAYOUT_ACTIVITYTWOFACTORAUTHBACKUPCODE: {
        if ("layout/activity_two_factor_auth_backup_code_0".equals(tag)) {
          ActivityTwoFactorAuthBackupCodeBindingImpl activityTwoFactorAuthBackupCodeBindingImpl = new ActivityTwoFactorAuthBackupCodeBindingImpl(component, view);
          return activityTwoFactorAuthBackupCodeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException26 = new IllegalArgumentException("The tag for activity_two_factor_auth_backup_code is invalid. Received: " + tag);
        throw illegalArgumentException26;
      }
      case  LAYOUT_ACTIVITYTWOFACTORFIRSTCHECK: {
        if ("layout/activity_two_factor_first_check_0".equals(tag)) {
          ActivityTwoFactorFirstCheckBindingImpl activityTwoFactorFirstCheckBindingImpl = new ActivityTwoFactorFirstCheckBindingImpl(component, view);
          return activityTwoFactorFirstCheckBindingImpl;
        }
        IllegalArgumentException illegalArgumentException27 = new IllegalArgumentException("The tag for activity_two_factor_first_check is invalid. Received: " + tag);
        throw illegalArgumentException27;
      }
      case  LAYOUT_ACTIVITYTWOFACTORHELP: {
        if ("layout/activity_two_factor_help_0".equals(tag)) {
          ActivityTwoFactorHelpBindingImpl activityTwoFactorHelpBindingImpl = new ActivityTwoFactorHelpBindingImpl(component, view);
          return activityTwoFactorHelpBindingImpl;
        }
        IllegalArgumentException illegalArgumentException28 = new IllegalArgumentException("The tag for activity_two_factor_help is invalid. Received: " + tag);
        throw illegalArgumentException28;
      }
      case  LAYOUT_ACTIVITYTWOFACTOROPEN: {
        if ("layout/activity_two_factor_open_0".equals(tag)) {
          ActivityTwoFactorOpenBindingImpl activityTwoFactorOpenBindingImpl = new ActivityTwoFactorOpenBindingImpl(component, view);
          return activityTwoFactorOpenBindingImpl;
        }
        IllegalArgumentException illegalArgumentException29 = new IllegalArgumentException("The tag for activity_two_factor_open is invalid. Received: " + tag);
        throw illegalArgumentException29;
      }
      case  LAYOUT_ACTIVITYTWOFACTORSHOWBACKUPCODE: {
        if ("layout/activity_two_factor_show_backup_code_0".equals(tag)) {
          ActivityTwoFactorShowBackupCodeBindingImpl activityTwoFactorShowBackupCodeBindingImpl = new ActivityTwoFactorShowBackupCodeBindingImpl(component, view);
          return activityTwoFactorShowBackupCodeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException30 = new IllegalArgumentException("The tag for activity_two_factor_show_backup_code is invalid. Received: " + tag);
        throw illegalArgumentException30;
      }
      case  LAYOUT_ACTIVITYTWOFACTORSHOWSECRET: {
        if ("layout/activity_two_factor_show_secret_0".equals(tag)) {
          ActivityTwoFactorShowSecretBindingImpl activityTwoFactorShowSecretBindingImpl = new ActivityTwoFactorShowSecretBindingImpl(component, view);
          return activityTwoFactorShowSecretBindingImpl;
        }
        IllegalArgumentException illegalArgumentException31 = new IllegalArgumentException("The tag for activity_two_factor_show_secret is invalid. Received: " + tag);
        throw illegalArgumentException31;
      }
      // Id 33. Each matching call returns a new AdapterHomeOrderListBindingImpl, so every item
      // view bound this way gets its own binding.
      case  LAYOUT_ADAPTERHOMEORDERLIST: {
        if ("layout/adapter_home_order_list_0".equals(tag)) {
          AdapterHomeOrderListBindingImpl adapterHomeOrderListBindingImpl = new AdapterHomeOrderListBindingImpl(component, view);
          return adapterHomeOrderListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException32 = new IllegalArgumentException("The tag for adapter_home_order_list is invalid. Received: " + tag);
        throw illegalArgumentException32;
      }
      case  LAYOUT_ADAPTERORDERLIST: {
        if ("layout/adapter_order_list_0".equals(tag)) {
          AdapterOrderListBindingImpl adapterOrderListBindingImpl = new AdapterOrderListBindingImpl(component, view);
          return adapterOrderListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException33 = new IllegalArgumentException("The tag for adapter_order_list is invalid. Received: " + tag);
        throw illegalArgumentException33;
      }
      case  LAYOUT_ADAPTERSELECTREPORT: {
        if ("layout/adapter_select_report_0".equals(tag)) {
          AdapterSelectReportBindingImpl adapterSelectReportBindingImpl = new AdapterSelectReportBindingImpl(component, view);
          return adapterSelectReportBindingImpl;
        }
        IllegalArgumentException illegalArgumentException34 = new IllegalArgumentException("The tag for adapter_select_report is invalid. Received: " + tag);
        throw illegalArgumentException34;
      }
      // Id 36, and (36 - 1) / 50 = 0. As in every case here, a view inflated from this layout but
      // tagged for another one throws rather than returning a binding of the wrong type.
      case  LAYOUT_DIAGFRAGMENTGRAPHDSDPF: {
        if ("layout/diag_fragment_graph_ds_dpf_0".equals(tag)) {
          DiagFragmentGraphDsDpfBindingImpl diagFragmentGraphDsDpfBindingImpl = new DiagFragmentGraphDsDpfBindingImpl(component, view);
          return diagFragmentGraphDsDpfBindingImpl;
        }
        IllegalArgumentException illegalArgumentException35 = new IllegalArgumentException("The tag for diag_fragment_graph_ds_dpf is invalid. Received: " + tag);
        throw illegalArgumentException35;
      }
      case  LAYOUT_DIALOGCANCELORDER: {
        if ("layout/dialog_cancel_order_0".equals(tag)) {
          DialogCancelOrderBindingImpl dialogCancelOrderBindingImpl = new DialogCancelOrderBindingImpl(component, view);
          return dialogCancelOrderBindingImpl;
        }
        IllegalArgumentException illegalArgumentException36 = new IllegalArgumentException("The tag for dialog_cancel_order is invalid. Received: " + tag);
        throw illegalArgumentException36;
      }
      case  LAYOUT_DIALOGCOMMENT: {
        if ("layout/dialog_comment_0".equals(tag)) {
          DialogCommentBindingImpl dialogCommentBindingImpl = new DialogCommentBindingImpl(component, view);
          return dialogCommentBindingImpl;
        }
        IllegalArgumentException illegalArgumentException37 = new IllegalArgumentException("The tag for dialog_comment is invalid. Received: " + tag);
        throw illegalArgumentException37;
      }
      case  LAYOUT_DIALOGCONNECTCOURSE: {
        if ("layout/dialog_connect_course_0".equals(tag)) {
          DialogConnectCourseBindingImpl dialogConnectCourseBindingImpl = new DialogConnectCourseBindingImpl(component, view);
          return dialogConnectCourseBindingImpl;
        }
        IllegalArgumentException illegalArgumentException38 = new IllegalArgumentException("The tag for dialog_connect_course is invalid. Received: " + tag);
        throw illegalArgumentException38;
      }
      case  LAYOUT_DIALOGDEVICELINKHINT: {
        if ("layout/dialog_device_link_hint_0".equals(tag)) {
          DialogDeviceLinkHintBindingImpl dialogDeviceLinkHintBindingImpl = new DialogDeviceLinkHintBindingImpl(component, view);
          return dialogDeviceLinkHintBindingImpl;
        }
        IllegalArgumentException illegalArgumentException39 = new IllegalArgumentException("The tag for dialog_device_link_hint is invalid. Received: " + tag);
        throw illegalArgumentException39;
      }
      case  LAYOUT_DIALOGOBFCMTRIAL: {
        if ("layout/dialog_obfcm_trial_0".equals(tag)) {
          DialogObfcmTrialBindingImpl dialogObfcmTrialBindingImpl = new DialogObfcmTrialBindingImpl(component, view);
          return dialogObfcmTrialBindingImpl;
        }
        IllegalArgumentException illegalArgumentException40 = new IllegalArgumentException("The tag for dialog_obfcm_trial is invalid. Received: " + tag);
        throw illegalArgumentException40;
      }
      // Id 42. The tag literal keeps the digit of the layout name, giving
      // 'layout/dialog_order_cancel_reason2_0', so the '_0' suffix follows the '2' and both must
      // be present for a match.
      case  LAYOUT_DIALOGORDERCANCELREASON2: {
        if ("layout/dialog_order_cancel_reason2_0".equals(tag)) {
          DialogOrderCancelReason2BindingImpl dialogOrderCancelReason2BindingImpl = new DialogOrderCancelReason2BindingImpl(component, view);
          return dialogOrderCancelReason2BindingImpl;
        }
        IllegalArgumentException illegalArgumentException41 = new IllegalArgumentException("The tag for dialog_order_cancel_reason2 is invalid. Received: " + tag);
        throw illegalArgumentException41;
      }
      case  LAYOUT_DIALOGORDERCONFIRMTIME: {
        if ("layout/dialog_order_confirm_time_0".equals(tag)) {
          DialogOrderConfirmTimeBindingImpl dialogOrderConfirmTimeBindingImpl = new DialogOrderConfirmTimeBindingImpl(component, view);
          return dialogOrderConfirmTimeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException42 = new IllegalArgumentException("The tag for dialog_order_confirm_time is invalid. Received: " + tag);
        throw illegalArgumentException42;
      }
      case  LAYOUT_DIALOGORDERPRICECONFIRM: {
        if ("layout/dialog_order_price_confirm_0".equals(tag)) {
          DialogOrderPriceConfirmBindingImpl dialogOrderPriceConfirmBindingImpl = new DialogOrderPriceConfirmBindingImpl(component, view);
          return dialogOrderPriceConfirmBindingImpl;
        }
        IllegalArgumentException illegalArgumentException43 = new IllegalArgumentException("The tag for dialog_order_price_confirm is invalid. Received: " + tag);
        throw illegalArgumentException43;
      }
      case  LAYOUT_DIALOGORDERSECRETKEY: {
        if ("layout/dialog_order_secret_key_0".equals(tag)) {
          DialogOrderSecretKeyBindingImpl dialogOrderSecretKeyBindingImpl = new DialogOrderSecretKeyBindingImpl(component, view);
          return dialogOrderSecretKeyBindingImpl;
        }
        IllegalArgumentException illegalArgumentException44 = new IllegalArgumentException("The tag for dialog_order_secret_key is invalid. Received: " + tag);
        throw illegalArgumentException44;
      }
      // Id 46: (46 - 1) / 50 = 0. Any exception thrown while DialogOrderVoiceDescBindingImpl is
      // constructed passes straight through, since no case here catches anything.
      case  LAYOUT_DIALOGORDERVOICEDESC: {
        if ("layout/dialog_order_voice_desc_0".equals(tag)) {
          DialogOrderVoiceDescBindingImpl dialogOrderVoiceDescBindingImpl = new DialogOrderVoiceDescBindingImpl(component, view);
          return dialogOrderVoiceDescBindingImpl;
        }
        IllegalArgumentException illegalArgumentException45 = new IllegalArgumentException("The tag for dialog_order_voice_desc is invalid. Received: " + tag);
        throw illegalArgumentException45;
      }
      case  LAYOUT_DIALOGREMOTECONTACTINFO: {
        if ("layout/dialog_remote_contact_info_0".equals(tag)) {
          DialogRemoteContactInfoBindingImpl dialogRemoteContactInfoBindingImpl = new DialogRemoteContactInfoBindingImpl(component, view);
          return dialogRemoteContactInfoBindingImpl;
        }
        IllegalArgumentException illegalArgumentException46 = new IllegalArgumentException("The tag for dialog_remote_contact_info is invalid. Received: " + tag);
        throw illegalArgumentException46;
      }
      case  LAYOUT_DIALOGREMOTEORDERRECEIVED: {
        if ("layout/dialog_remote_order_received_0".equals(tag)) {
          DialogRemoteOrderReceivedBindingImpl dialogRemoteOrderReceivedBindingImpl = new DialogRemoteOrderReceivedBindingImpl(component, view);
          return dialogRemoteOrderReceivedBindingImpl;
        }
        IllegalArgumentException illegalArgumentException47 = new IllegalArgumentException("The tag for dialog_remote_order_received is invalid. Received: " + tag);
        throw illegalArgumentException47;
      }
      case  LAYOUT_DIALOGRESELECTCARINFOMODE: {
        if ("layout/dialog_reselect_carinfo_mode_0".equals(tag)) {
          DialogReselectCarinfoModeBindingImpl dialogReselectCarinfoModeBindingImpl = new DialogReselectCarinfoModeBindingImpl(component, view);
          return dialogReselectCarinfoModeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException48 = new IllegalArgumentException("The tag for dialog_reselect_carinfo_mode is invalid. Received: " + tag);
        throw illegalArgumentException48;
      }
      // Id 50, the last case of this method. Id 51 would skip every case here and end at the final
      // return null.
      case  LAYOUT_DIALOGSELECTREPORT: {
        if ("layout/dialog_select_report_0".equals(tag)) {
          DialogSelectReportBindingImpl dialogSelectReportBindingImpl = new DialogSelectReportBindingImpl(component, view);
          return dialogSelectReportBindingImpl;
        }
        IllegalArgumentException illegalArgumentException49 = new IllegalArgumentException("The tag for dialog_select_report is invalid. Received: " + tag);
        throw illegalArgumentException49;
      }
    }
    // Reached only when internalId has no case in this block; every matched case has already
    // returned or thrown.
    return null;
  }

  /**
   * Follows the same pattern as internalGetViewDataBinding0 for block 1, ids 51 to 100, which
   * getDataBinder chooses when (id - 1) / 50 = 1. Two cases differ: layout_shop_detail and
   * merge_shop_details wrap the view in a one-element array for their bindings' constructors.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51, sent here because (51 - 1) / 50 = 1. A tag of 'layout/dialog_select_scan_0' returns
      // a DialogSelectScanBindingImpl; any other non-null tag throws.
      case  LAYOUT_DIALOGSELECTSCAN: {
        if ("layout/dialog_select_scan_0".equals(tag)) {
          DialogSelectScanBindingImpl dialogSelectScanBindingImpl = new DialogSelectScanBindingImpl(component, view);
          return dialogSelectScanBindingImpl;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for dialog_select_scan is invalid. Received: " + tag);
        throw illegalArgumentException;
      }
      case  LAYOUT_DIALOGTECHNICIANTAKENORDER: {
        if ("layout/dialog_technician_taken_order_0".equals(tag)) {
          DialogTechnicianTakenOrderBindingImpl dialogTechnicianTakenOrderBindingImpl = new DialogTechnicianTakenOrderBindingImpl(component, view);
          return dialogTechnicianTakenOrderBindingImpl;
        }
        IllegalArgumentException illegalArgumentException1 = new IllegalArgumentException("The tag for dialog_technician_taken_order is invalid. Received: " + tag);
        throw illegalArgumentException1;
      }
      case  LAYOUT_DIALOGVIDEOCALL: {
        if ("layout/dialog_video_call_0".equals(tag)) {
          DialogVideoCallBindingImpl dialogVideoCallBindingImpl = new DialogVideoCallBindingImpl(component, view);
          return dialogVideoCallBindingImpl;
        }
        IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("The tag for dialog_video_call is invalid. Received: " + tag);
        throw illegalArgumentException2;
      }
      case  LAYOUT_FRAGMENTBMSCARICON: {
        if ("layout/fragment_bms_car_icon_0".equals(tag)) {
          FragmentBmsCarIconBindingImpl fragmentBmsCarIconBindingImpl = new FragmentBmsCarIconBindingImpl(component, view);
          return fragmentBmsCarIconBindingImpl;
        }
        IllegalArgumentException illegalArgumentException3 = new IllegalArgumentException("The tag for fragment_bms_car_icon is invalid. Received: " + tag);
        throw illegalArgumentException3;
      }
      case  LAYOUT_FRAGMENTCHATRECORD: {
        if ("layout/fragment_chat_record_0".equals(tag)) {
          FragmentChatRecordBindingImpl fragmentChatRecordBindingImpl = new FragmentChatRecordBindingImpl(component, view);
          return fragmentChatRecordBindingImpl;
        }
        IllegalArgumentException illegalArgumentException4 = new IllegalArgumentException("The tag for fragment_chat_record is invalid. Received: " + tag);
        throw illegalArgumentException4;
      }
      // Id 56. A view tagged 'layout/adapter_home_order_list_0' but passed with this layout id
      // throws here, because each case accepts only its own tag.
      case  LAYOUT_FRAGMENTHOMEORDERLIST: {
        if ("layout/fragment_home_order_list_0".equals(tag)) {
          FragmentHomeOrderListBindingImpl fragmentHomeOrderListBindingImpl = new FragmentHomeOrderListBindingImpl(component, view);
          return fragmentHomeOrderListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException5 = new IllegalArgumentException("The tag for fragment_home_order_list is invalid. Received: " + tag);
        throw illegalArgumentException5;
      }
      case  LAYOUT_FRAGMENTHOMEPUBLICORDER: {
        if ("layout/fragment_home_public_order_0".equals(tag)) {
          FragmentHomePublicOrderBindingImpl fragmentHomePublicOrderBindingImpl = new FragmentHomePublicOrderBindingImpl(component, view);
          return fragmentHomePublicOrderBindingImpl;
        }
        IllegalArgumentException illegalArgumentException6 = new IllegalArgumentException("The tag for fragment_home_public_order is invalid. Received: " + tag);
        throw illegalArgumentException6;
      }
      case  LAYOUT_FRAGMENTHOMEREMOTE: {
        if ("layout/fragment_home_remote_0".equals(tag)) {
          FragmentHomeRemoteBindingImpl fragmentHomeRemoteBindingImpl = new FragmentHomeRemoteBindingImpl(component, view);
          return fragmentHomeRemoteBindingImpl;
        }
        IllegalArgumentException illegalArgumentException7 = new IllegalArgumentException("The tag for fragment_home_remote is invalid. Received: " + tag);
        throw illegalArgumentException7;
      }
      case  LAYOUT_FRAGMENTHOMEREMOTEORDER: {
        if ("layout/fragment_home_remote_order_0".equals(tag)) {
          FragmentHomeRemoteOrderBindingImpl fragmentHomeRemoteOrderBindingImpl = new FragmentHomeRemoteOrderBindingImpl(component, view);
          return fragmentHomeRemoteOrderBindingImpl;
        }
        IllegalArgumentException illegalArgumentException8 = new IllegalArgumentException("The tag for fragment_home_remote_order is invalid. Received: " + tag);
        throw illegalArgumentException8;
      }
      // Id 60. fragment_order_detail_base and fragment_order_detail_base_new (61) are separate
      // layouts with separate cases; the '_new' part is part of the tag, not a variant suffix.
      case  LAYOUT_FRAGMENTORDERDETAILBASE: {
        if ("layout/fragment_order_detail_base_0".equals(tag)) {
          FragmentOrderDetailBaseBindingImpl fragmentOrderDetailBaseBindingImpl = new FragmentOrderDetailBaseBindingImpl(component, view);
          return fragmentOrderDetailBaseBindingImpl;
        }
        IllegalArgumentException illegalArgumentException9 = new IllegalArgumentException("The tag for fragment_order_detail_base is invalid. Received: " + tag);
        throw illegalArgumentException9;
      }
      case  LAYOUT_FRAGMENTORDERDETAILBASENEW: {
        if ("layout/fragment_order_detail_base_new_0".equals(tag)) {
          FragmentOrderDetailBaseNewBindingImpl fragmentOrderDetailBaseNewBindingImpl = new FragmentOrderDetailBaseNewBindingImpl(component, view);
          return fragmentOrderDetailBaseNewBindingImpl;
        }
        IllegalArgumentException illegalArgumentException10 = new IllegalArgumentException("The tag for fragment_order_detail_base_new is invalid. Received: " + tag);
        throw illegalArgumentException10;
      }
      case  LAYOUT_FRAGMENTORDERDETAILBASEINFO: {
        if ("layout/fragment_order_detail_baseinfo_0".equals(tag)) {
          FragmentOrderDetailBaseinfoBindingImpl fragmentOrderDetailBaseinfoBindingImpl = new FragmentOrderDetailBaseinfoBindingImpl(component, view);
          return fragmentOrderDetailBaseinfoBindingImpl;
        }
        IllegalArgumentException illegalArgumentException11 = new IllegalArgumentException("The tag for fragment_order_detail_baseinfo is invalid. Received: " + tag);
        throw illegalArgumentException11;
      }
      case  LAYOUT_FRAGMENTORDERDETAILCANCEL: {
        if ("layout/fragment_order_detail_cancel_0".equals(tag)) {
          FragmentOrderDetailCancelBindingImpl fragmentOrderDetailCancelBindingImpl = new FragmentOrderDetailCancelBindingImpl(component, view);
          return fragmentOrderDetailCancelBindingImpl;
        }
        IllegalArgumentException illegalArgumentException12 = new IllegalArgumentException("The tag for fragment_order_detail_cancel is invalid. Received: " + tag);
        throw illegalArgumentException12;
      }
      case  LAYOUT_FRAGMENTORDERDETAILCHECKOUT: {
        if ("layout/fragment_order_detail_check_out_0".equals(tag)) {
          FragmentOrderDetailCheckOutBindingImpl fragmentOrderDetailCheckOutBindingImpl = new FragmentOrderDetailCheckOutBindingImpl(component, view);
          return fragmentOrderDetailCheckOutBindingImpl;
        }
        IllegalArgumentException illegalArgumentException13 = new IllegalArgumentException("The tag for fragment_order_detail_check_out is invalid. Received: " + tag);
        throw illegalArgumentException13;
      }
      case  LAYOUT_FRAGMENTORDERDETAILCOMMON: {
        if ("layout/fragment_order_detail_common_0".equals(tag)) {
          FragmentOrderDetailCommonBindingImpl fragmentOrderDetailCommonBindingImpl = new FragmentOrderDetailCommonBindingImpl(component, view);
          return fragmentOrderDetailCommonBindingImpl;
        }
        IllegalArgumentException illegalArgumentException14 = new IllegalArgumentException("The tag for fragment_order_detail_common is invalid. Received: " + tag);
        throw illegalArgumentException14;
      }
      case  LAYOUT_FRAGMENTORDERDETAILCOMPLETED: {
        if ("layout/fragment_order_detail_completed_0".equals(tag)) {
          FragmentOrderDetailCompletedBindingImpl fragmentOrderDetailCompletedBindingImpl = new FragmentOrderDetailCompletedBindingImpl(component, view);
          return fragmentOrderDetailCompletedBindingImpl;
        }
        IllegalArgumentException illegalArgumentException15 = new IllegalArgumentException("The tag for fragment_order_detail_completed is invalid. Received: " + tag);
        throw illegalArgumentException15;
      }
      case  LAYOUT_FRAGMENTORDERDETAILFINISH: {
        if ("layout/fragment_order_detail_finish_0".equals(tag)) {
          FragmentOrderDetailFinishBindingImpl fragmentOrderDetailFinishBindingImpl = new FragmentOrderDetailFinishBindingImpl(component, view);
          return fragmentOrderDetailFinishBindingImpl;
        }
        IllegalArgumentException illegalArgumentException16 = new IllegalArgumentException("The tag for fragment_order_detail_finish is invalid. Received: " + tag);
        throw illegalArgumentException16;
      }
      case  LAYOUT_FRAGMENTORDERDETAILFINISHNEW: {
        if ("layout/fragment_order_detail_finish_new_0".equals(tag)) {
          FragmentOrderDetailFinishNewBindingImpl fragmentOrderDetailFinishNewBindingImpl = new FragmentOrderDetailFinishNewBindingImpl(component, view);
          return fragmentOrderDetailFinishNewBindingImpl;
        }
        IllegalArgumentException illegalArgumentException17 = new IllegalArgumentException("The tag for fragment_order_detail_finish_new is invalid. Received: " + tag);
        throw illegalArgumentException17;
      }
      case  LAYOUT_FRAGMENTORDERDETAILPAY: {
        if ("layout/fragment_order_detail_pay_0".equals(tag)) {
          FragmentOrderDetailPayBindingImpl fragmentOrderDetailPayBindingImpl = new FragmentOrderDetailPayBindingImpl(component, view);
          return fragmentOrderDetailPayBindingImpl;
        }
        IllegalArgumentException illegalArgumentException18 = new IllegalArgumentException("The tag for fragment_order_detail_pay is invalid. Received: " + tag);
        throw illegalArgumentException18;
      }
      case  LAYOUT_FRAGMENTORDERDETAILRECEIVED: {
        if ("layout/fragment_order_detail_received_0".equals(tag)) {
          FragmentOrderDetailReceivedBindingImpl fragmentOrderDetailReceivedBindingImpl = new FragmentOrderDetailReceivedBindingImpl(component, view);
          return fragmentOrderDetailReceivedBindingImpl;
        }
        IllegalArgumentException illegalArgumentException19 = new IllegalArgumentException("The tag for fragment_order_detail_received is invalid. Received: " + tag);
        throw illegalArgumentException19;
      }
      case  LAYOUT_FRAGMENTORDERDETAILREFUND: {
        if ("layout/fragment_order_detail_refund_0".equals(tag)) {
          FragmentOrderDetailRefundBindingImpl fragmentOrderDetailRefundBindingImpl = new FragmentOrderDetailRefundBindingImpl(component, view);
          return fragmentOrderDetailRefundBindingImpl;
        }
        IllegalArgumentException illegalArgumentException20 = new IllegalArgumentException("The tag for fragment_order_detail_refund is invalid. Received: " + tag);
        throw illegalArgumentException20;
      }
      case  LAYOUT_FRAGMENTORDERDETAILWAITRECEIVE: {
        if ("layout/fragment_order_detail_wait_receive_0".equals(tag)) {
          FragmentOrderDetailWaitReceiveBindingImpl fragmentOrderDetailWaitReceiveBindingImpl = new FragmentOrderDetailWaitReceiveBindingImpl(component, view);
          return fragmentOrderDetailWaitReceiveBindingImpl;
        }
        IllegalArgumentException illegalArgumentException21 = new IllegalArgumentException("The tag for fragment_order_detail_wait_receive is invalid. Received: " + tag);
        throw illegalArgumentException21;
      }
      case  LAYOUT_FRAGMENTORDERLIST: {
        if ("layout/fragment_order_list_0".equals(tag)) {
          FragmentOrderListBindingImpl fragmentOrderListBindingImpl = new FragmentOrderListBindingImpl(component, view);
          return fragmentOrderListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException22 = new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
        throw illegalArgumentException22;
      }
      case  LAYOUT_FRAGMENTORDERLISTMAIN: {
        if ("layout/fragment_order_list_main_0".equals(tag)) {
          FragmentOrderListMainBindingImpl fragmentOrderListMainBindingImpl = new FragmentOrderListMainBindingImpl(component, view);
          return fragmentOrderListMainBindingImpl;
        }
        IllegalArgumentException illegalArgumentException23 = new IllegalArgumentException("The tag for fragment_order_list_main is invalid. Received: " + tag);
        throw illegalArgumentException23;
      }
      // Id 75: (75 - 1) / 50 = 1. The literal 'layout/fragment_remote_0' matches only this exact
      // tag; the fragment_remote_chat and other fragment_remote tags reach their own cases.
      case  LAYOUT_FRAGMENTREMOTE: {
        if ("layout/fragment_remote_0".equals(tag)) {
          FragmentRemoteBindingImpl fragmentRemoteBindingImpl = new FragmentRemoteBindingImpl(component, view);
          return fragmentRemoteBindingImpl;
        }
        IllegalArgumentException illegalArgumentException24 = new IllegalArgumentException("The tag for fragment_remote is invalid. Received: " + tag);
        throw illegalArgumentException24;
      }
      case  LAYOUT_FRAGMENTREMOTECHAT: {
        if ("layout/fragment_remote_chat_0".equals(tag)) {
          FragmentRemoteChatBindingImpl fragmentRemoteChatBindingImpl = new FragmentRemoteChatBindingImpl(component, view);
          return fragmentRemoteChatBindingImpl;
        }
        IllegalArgumentException illegalArgumentException25 = new IllegalArgumentException("The tag for fragment_remote_chat is invalid. Received: " + tag);
        throw illegalArgumentException25;
      }
      case  LAYOUT_FRAGMENTREMOTECHATDETAIL: {
        if ("layout/fragment_remote_chat_detail_0".equals(tag)) {
          FragmentRemoteChatDetailBindingImpl fragmentRemoteChatDetailBindingImpl = new FragmentRemoteChatDetailBindingImpl(component, view);
          return fragmentRemoteChatDetailBindingImpl;
        }
        IllegalArgumentException illegalArgumentException26 = new IllegalArgumentException("The tag for fragment_remote_chat_detail is invalid. Received: " + tag);
        throw illegalArgumentException26;
      }
      case  LAYOUT_FRAGMENTREMOTEORDERDEALING: {
        if ("layout/fragment_remote_order_dealing_0".equals(tag)) {
          FragmentRemoteOrderDealingBindingImpl fragmentRemoteOrderDealingBindingImpl = new FragmentRemoteOrderDealingBindingImpl(component, view);
          return fragmentRemoteOrderDealingBindingImpl;
        }
        IllegalArgumentException illegalArgumentException27 = new IllegalArgumentException("The tag for fragment_remote_order_dealing is invalid. Received: " + tag);
        throw illegalArgumentException27;
      }
      case  LAYOUT_FRAGMENTREMOTEORDERWAITING: {
        if ("layout/fragment_remote_order_waiting_0".equals(tag)) {
          FragmentRemoteOrderWaitingBindingImpl fragmentRemoteOrderWaitingBindingImpl = new FragmentRemoteOrderWaitingBindingImpl(component, view);
          return fragmentRemoteOrderWaitingBindingImpl;
        }
        IllegalArgumentException illegalArgumentException28 = new IllegalArgumentException("The tag for fragment_remote_order_waiting is invalid. Received: " + tag);
        throw illegalArgumentException28;
      }
      case  LAYOUT_FRAGMENTREMOTETCODEEXCHANGE: {
        if ("layout/fragment_remote_tcode_exchange_0".equals(tag)) {
          FragmentRemoteTcodeExchangeBindingImpl fragmentRemoteTcodeExchangeBindingImpl = new FragmentRemoteTcodeExchangeBindingImpl(component, view);
          return fragmentRemoteTcodeExchangeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException29 = new IllegalArgumentException("The tag for fragment_remote_tcode_exchange is invalid. Received: " + tag);
        throw illegalArgumentException29;
      }
      case  LAYOUT_FRAGMENTREMOTETCODEEXCHANGERECORD: {
        if ("layout/fragment_remote_tcode_exchange_record_0".equals(tag)) {
          FragmentRemoteTcodeExchangeRecordBindingImpl fragmentRemoteTcodeExchangeRecordBindingImpl = new FragmentRemoteTcodeExchangeRecordBindingImpl(component, view);
          return fragmentRemoteTcodeExchangeRecordBindingImpl;
        }
        IllegalArgumentException illegalArgumentException30 = new IllegalArgumentException("The tag for fragment_remote_tcode_exchange_record is invalid. Received: " + tag);
        throw illegalArgumentException30;
      }
      case  LAYOUT_FRAGMENTSELECTCARINFO: {
        if ("layout/fragment_select_carinfo_0".equals(tag)) {
          FragmentSelectCarinfoBindingImpl fragmentSelectCarinfoBindingImpl = new FragmentSelectCarinfoBindingImpl(component, view);
          return fragmentSelectCarinfoBindingImpl;
        }
        IllegalArgumentException illegalArgumentException31 = new IllegalArgumentException("The tag for fragment_select_carinfo is invalid. Received: " + tag);
        throw illegalArgumentException31;
      }
      case  LAYOUT_FRAGMENTSELECTSERVICEITEM: {
        if ("layout/fragment_select_service_item_0".equals(tag)) {
          FragmentSelectServiceItemBindingImpl fragmentSelectServiceItemBindingImpl = new FragmentSelectServiceItemBindingImpl(component, view);
          return fragmentSelectServiceItemBindingImpl;
        }
        IllegalArgumentException illegalArgumentException32 = new IllegalArgumentException("The tag for fragment_select_service_item is invalid. Received: " + tag);
        throw illegalArgumentException32;
      }
      case  LAYOUT_FRAGMENTTHINKORDERLIST: {
        if ("layout/fragment_think_order_list_0".equals(tag)) {
          FragmentThinkOrderListBindingImpl fragmentThinkOrderListBindingImpl = new FragmentThinkOrderListBindingImpl(component, view);
          return fragmentThinkOrderListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException33 = new IllegalArgumentException("The tag for fragment_think_order_list is invalid. Received: " + tag);
        throw illegalArgumentException33;
      }
      // Id 85, paired with layout fragment_dorritro_password_login. The constant's name does not
      // follow the layout name, so the tag literal is the reliable guide.
      case  LAYOUT_FRAGMENTTOPDONPASSWORDLOGIN: {
        if ("layout/fragment_dorritro_password_login_0".equals(tag)) {
          FragmentDorritroPasswordLoginBindingImpl fragmentDorritroPasswordLoginBindingImpl = new FragmentDorritroPasswordLoginBindingImpl(component, view);
          return fragmentDorritroPasswordLoginBindingImpl;
        }
        IllegalArgumentException illegalArgumentException34 = new IllegalArgumentException("The tag for fragment_dorritro_password_login is invalid. Received: " + tag);
        throw illegalArgumentException34;
      }
      case  LAYOUT_FRAGMENTTOPDONVERIFYCODELOGIN: {
        if ("layout/fragment_dorritro_verifycode_login_0".equals(tag)) {
          FragmentDorritroVerifycodeLoginBindingImpl fragmentDorritroVerifycodeLoginBindingImpl = new FragmentDorritroVerifycodeLoginBindingImpl(component, view);
          return fragmentDorritroVerifycodeLoginBindingImpl;
        }
        IllegalArgumentException illegalArgumentException35 = new IllegalArgumentException("The tag for fragment_dorritro_verifycode_login is invalid. Received: " + tag);
        throw illegalArgumentException35;
      }
      case  LAYOUT_INCLUDECOMMENTSCOREINFO: {
        if ("layout/include_comment_score_info_0".equals(tag)) {
          IncludeCommentScoreInfoBindingImpl includeCommentScoreInfoBindingImpl = new IncludeCommentScoreInfoBindingImpl(component, view);
          return includeCommentScoreInfoBindingImpl;
        }
        IllegalArgumentException illegalArgumentException36 = new IllegalArgumentException("The tag for include_comment_score_info is invalid. Received: " + tag);
        throw illegalArgumentException36;
      }
      case  LAYOUT_ITEMTHINKREPORT: {
        if ("layout/item_think_report_0".equals(tag)) {
          ItemThinkReportBindingImpl itemThinkReportBindingImpl = new ItemThinkReportBindingImpl(component, view);
          return itemThinkReportBindingImpl;
        }
        IllegalArgumentException illegalArgumentException37 = new IllegalArgumentException("The tag for item_think_report is invalid. Received: " + tag);
        throw illegalArgumentException37;
      }
      case  LAYOUT_LAYOUTCOMMONFRAGMENT: {
        if ("layout/layout_common_fragment_0".equals(tag)) {
          LayoutCommonFragmentBindingImpl layoutCommonFragmentBindingImpl = new LayoutCommonFragmentBindingImpl(component, view);
          return layoutCommonFragmentBindingImpl;
        }
        IllegalArgumentException illegalArgumentException38 = new IllegalArgumentException("The tag for layout_common_fragment is invalid. Received: " + tag);
        throw illegalArgumentException38;
      }
      // Id 90, the case for layout layout_edittext_dorritro. Its tag and binding class both carry
      // that layout name.
      case  LAYOUT_LAYOUTEDITTEXTTOPDON: {
        if ("layout/layout_edittext_dorritro_0".equals(tag)) {
          LayoutEdittextDorritroBindingImpl layoutEdittextDorritroBindingImpl = new LayoutEdittextDorritroBindingImpl(component, view);
          return layoutEdittextDorritroBindingImpl;
        }
        IllegalArgumentException illegalArgumentException39 = new IllegalArgumentException("The tag for layout_edittext_dorritro is invalid. Received: " + tag);
        throw illegalArgumentException39;
      }
      // Id 91 in the single-view path, and (91 - 1) / 50 = 1. LayoutShopDetailBindingImpl is built
      // from an array of roots, as getDataBinder(View[]) shows, so this one root view is wrapped
      // in an array.
      case  LAYOUT_LAYOUTSHOPDETAIL: {
        if ("layout/layout_shop_detail_0".equals(tag)) {
          // The view-array overload passes the caller's whole array to this same constructor; here
          // the array always holds exactly one element.
          LayoutShopDetailBindingImpl layoutShopDetailBindingImpl = new LayoutShopDetailBindingImpl(component, new View[]{view});
          return layoutShopDetailBindingImpl;
        }
        IllegalArgumentException illegalArgumentException40 = new IllegalArgumentException("The tag for layout_shop_detail is invalid. Received: " + tag);
        throw illegalArgumentException40;
      }
      // Id 92 behaves like id 91: one view, wrapped in a one-element array for a constructor that
      // takes several roots.
      case  LAYOUT_MERGESHOPDETAILS: {
        if ("layout/merge_shop_details_0".equals(tag)) {
          MergeShopDetailsBindingImpl mergeShopDetailsBindingImpl = new MergeShopDetailsBindingImpl(component, new View[]{view});
          return mergeShopDetailsBindingImpl;
        }
        IllegalArgumentException illegalArgumentException41 = new IllegalArgumentException("The tag for merge_shop_details is invalid. Received: " + tag);
        throw illegalArgumentException41;
      }
      case  LAYOUT_ORDERDETAILBASICCONTENTMESSAGE: {
        if ("layout/order_detail_basic_content_message_0".equals(tag)) {
          OrderDetailBasicContentMessageBindingImpl orderDetailBasicContentMessageBindingImpl = new OrderDetailBasicContentMessageBindingImpl(component, view);
          return orderDetailBasicContentMessageBindingImpl;
        }
        IllegalArgumentException illegalArgumentException42 = new IllegalArgumentException("The tag for order_detail_basic_content_message is invalid. Received: " + tag);
        throw illegalArgumentException42;
      }
      case  LAYOUT_ORDERDETAILHEADSTATUSMESSAGE: {
        if ("layout/order_detail_head_status_message_0".equals(tag)) {
          OrderDetailHeadStatusMessageBindingImpl orderDetailHeadStatusMessageBindingImpl = new OrderDetailHeadStatusMessageBindingImpl(component, view);
          return orderDetailHeadStatusMessageBindingImpl;
        }
        IllegalArgumentException illegalArgumentException43 = new IllegalArgumentException("The tag for order_detail_head_status_message is invalid. Received: " + tag);
        throw illegalArgumentException43;
      }
      case  LAYOUT_ORDERDETAILORDERMESSAGE: {
        if ("layout/order_detail_order_message_0".equals(tag)) {
          OrderDetailOrderMessageBindingImpl orderDetailOrderMessageBindingImpl = new OrderDetailOrderMessageBindingImpl(component, view);
          return orderDetailOrderMessageBindingImpl;
        }
        IllegalArgumentException illegalArgumentException44 = new IllegalArgumentException("The tag for order_detail_order_message is invalid. Received: " + tag);
        throw illegalArgumentException44;
      }
      case  LAYOUT_ORDERDETAILPAYBACKMESSAGE: {
        if ("layout/order_detail_pay_back_message_0".equals(tag)) {
          OrderDetailPayBackMessageBindingImpl orderDetailPayBackMessageBindingImpl = new OrderDetailPayBackMessageBindingImpl(component, view);
          return orderDetailPayBackMessageBindingImpl;
        }
        IllegalArgumentException illegalArgumentException45 = new IllegalArgumentException("The tag for order_detail_pay_back_message is invalid. Received: " + tag);
        throw illegalArgumentException45;
      }
      case  LAYOUT_ORDERDETAILPAYSELECTMESSAGE: {
        if ("layout/order_detail_pay_select_message_0".equals(tag)) {
          OrderDetailPaySelectMessageBindingImpl orderDetailPaySelectMessageBindingImpl = new OrderDetailPaySelectMessageBindingImpl(component, view);
          return orderDetailPaySelectMessageBindingImpl;
        }
        IllegalArgumentException illegalArgumentException46 = new IllegalArgumentException("The tag for order_detail_pay_select_message is invalid. Received: " + tag);
        throw illegalArgumentException46;
      }
      case  LAYOUT_ORDERDETAILSERVICECOMMENT: {
        if ("layout/order_detail_service_comment_0".equals(tag)) {
          OrderDetailServiceCommentBindingImpl orderDetailServiceCommentBindingImpl = new OrderDetailServiceCommentBindingImpl(component, view);
          return orderDetailServiceCommentBindingImpl;
        }
        IllegalArgumentException illegalArgumentException47 = new IllegalArgumentException("The tag for order_detail_service_comment is invalid. Received: " + tag);
        throw illegalArgumentException47;
      }
      // Id 99: (99 - 1) / 50 = 1.
      case  LAYOUT_PHOTOPREACTIVITY: {
        if ("layout/photo_pre_activity_0".equals(tag)) {
          PhotoPreActivityBindingImpl photoPreActivityBindingImpl = new PhotoPreActivityBindingImpl(component, view);
          return photoPreActivityBindingImpl;
        }
        IllegalArgumentException illegalArgumentException48 = new IllegalArgumentException("The tag for photo_pre_activity is invalid. Received: " + tag);
        throw illegalArgumentException48;
      }
      // Id 100, the last id in this block: (100 - 1) / 50 = 1. Id 101 gives 2 and is handled by
      // internalGetViewDataBinding2.
      case  LAYOUT_POPUPCENTERSTATEMENT: {
        if ("layout/popup_center_statement_0".equals(tag)) {
          PopupCenterStatementBindingImpl popupCenterStatementBindingImpl = new PopupCenterStatementBindingImpl(component, view);
          return popupCenterStatementBindingImpl;
        }
        IllegalArgumentException illegalArgumentException49 = new IllegalArgumentException("The tag for popup_center_statement is invalid. Received: " + tag);
        throw illegalArgumentException49;
      }
    }
    // Ids 1 to 50 and 101 upward have no case here and end at null; getDataBinder never sends them
    // to this method.
    return null;
  }

  /**
   * Handles block 2, ids 101 to 116, selected when (id - 1) / 50 = 2. It keeps the same tag check
   * and exception as the other two methods. Ids 117 to 150 would also be routed here but have no
   * case and would yield null.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2. The tag object is the same one getDataBinder read once from
      // the view; it is not read again here.
      case  LAYOUT_POPUPCHATMESSAGE: {
        if ("layout/popup_chat_message_0".equals(tag)) {
          PopupChatMessageBindingImpl popupChatMessageBindingImpl = new PopupChatMessageBindingImpl(component, view);
          return popupChatMessageBindingImpl;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for popup_chat_message is invalid. Received: " + tag);
        throw illegalArgumentException;
      }
      case  LAYOUT_REMOTEDIAGNOSELIST: {
        if ("layout/remote_diagnose_list_0".equals(tag)) {
          RemoteDiagnoseListBindingImpl remoteDiagnoseListBindingImpl = new RemoteDiagnoseListBindingImpl(component, view);
          return remoteDiagnoseListBindingImpl;
        }
        IllegalArgumentException illegalArgumentException1 = new IllegalArgumentException("The tag for remote_diagnose_list is invalid. Received: " + tag);
        throw illegalArgumentException1;
      }
      case  LAYOUT_SHOPCHATDETAILLAYOUT: {
        if ("layout/shop_chat_detail_layout_0".equals(tag)) {
          ShopChatDetailLayoutBindingImpl shopChatDetailLayoutBindingImpl = new ShopChatDetailLayoutBindingImpl(component, view);
          return shopChatDetailLayoutBindingImpl;
        }
        IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("The tag for shop_chat_detail_layout is invalid. Received: " + tag);
        throw illegalArgumentException2;
      }
      case  LAYOUT_SWITCHDEVICEMODEL: {
        if ("layout/switch_device_model_0".equals(tag)) {
          SwitchDeviceModelBindingImpl switchDeviceModelBindingImpl = new SwitchDeviceModelBindingImpl(component, view);
          return switchDeviceModelBindingImpl;
        }
        IllegalArgumentException illegalArgumentException3 = new IllegalArgumentException("The tag for switch_device_model is invalid. Received: " + tag);
        throw illegalArgumentException3;
      }
      // Id 105. The layout name and the binding class name both come from tc_photo_album, and the
      // tag must be 'layout/tc_photo_album_0' exactly.
      case  LAYOUT_TCPHOTOALBUM: {
        if ("layout/tc_photo_album_0".equals(tag)) {
          TcPhotoAlbumBindingImpl tcPhotoAlbumBindingImpl = new TcPhotoAlbumBindingImpl(component, view);
          return tcPhotoAlbumBindingImpl;
        }
        IllegalArgumentException illegalArgumentException4 = new IllegalArgumentException("The tag for tc_photo_album is invalid. Received: " + tag);
        throw illegalArgumentException4;
      }
      case  LAYOUT_TIMEPICKER: {
        if ("layout/time_picker_0".equals(tag)) {
          TimePickerBindingImpl timePickerBindingImpl = new TimePickerBindingImpl(component, view);
          return timePickerBindingImpl;
        }
        IllegalArgumentException illegalArgumentException5 = new IllegalArgumentException("The tag for time_picker is invalid. Received: " + tag);
        throw illegalArgumentException5;
      }
      case  LAYOUT_VIEWORDEREVALUATE: {
        if ("layout/view_order_evaluate_0".equals(tag)) {
          ViewOrderEvaluateBindingImpl viewOrderEvaluateBindingImpl = new ViewOrderEvaluateBindingImpl(component, view);
          return viewOrderEvaluateBindingImpl;
        }
        IllegalArgumentException illegalArgumentException6 = new IllegalArgumentException("The tag for view_order_evaluate is invalid. Received: " + tag);
        throw illegalArgumentException6;
      }
      case  LAYOUT_VIEWREMOTECHATBOTTOM: {
        if ("layout/view_remote_chat_bottom_0".equals(tag)) {
          ViewRemoteChatBottomBindingImpl viewRemoteChatBottomBindingImpl = new ViewRemoteChatBottomBindingImpl(component, view);
          return viewRemoteChatBottomBindingImpl;
        }
        IllegalArgumentException illegalArgumentException7 = new IllegalArgumentException("The tag for view_remote_chat_bottom is invalid. Received: " + tag);
        throw illegalArgumentException7;
      }
      case  LAYOUT_VIEWREMOTELINK: {
        if ("layout/view_remote_link_0".equals(tag)) {
          ViewRemoteLinkBindingImpl viewRemoteLinkBindingImpl = new ViewRemoteLinkBindingImpl(component, view);
          return viewRemoteLinkBindingImpl;
        }
        IllegalArgumentException illegalArgumentException8 = new IllegalArgumentException("The tag for view_remote_link is invalid. Received: " + tag);
        throw illegalArgumentException8;
      }
      case  LAYOUT_VIEWREMOTENETWORKTEST: {
        if ("layout/view_remote_network_test_0".equals(tag)) {
          ViewRemoteNetworkTestBindingImpl viewRemoteNetworkTestBindingImpl = new ViewRemoteNetworkTestBindingImpl(component, view);
          return viewRemoteNetworkTestBindingImpl;
        }
        IllegalArgumentException illegalArgumentException9 = new IllegalArgumentException("The tag for view_remote_network_test is invalid. Received: " + tag);
        throw illegalArgumentException9;
      }
      case  LAYOUT_VIEWREMOTEORDERING: {
        if ("layout/view_remote_ordering_0".equals(tag)) {
          ViewRemoteOrderingBindingImpl viewRemoteOrderingBindingImpl = new ViewRemoteOrderingBindingImpl(component, view);
          return viewRemoteOrderingBindingImpl;
        }
        IllegalArgumentException illegalArgumentException10 = new IllegalArgumentException("The tag for view_remote_ordering is invalid. Received: " + tag);
        throw illegalArgumentException10;
      }
      case  LAYOUT_VIEWREMOTEPROCESS: {
        if ("layout/view_remote_process_0".equals(tag)) {
          ViewRemoteProcessBindingImpl viewRemoteProcessBindingImpl = new ViewRemoteProcessBindingImpl(component, view);
          return viewRemoteProcessBindingImpl;
        }
        IllegalArgumentException illegalArgumentException11 = new IllegalArgumentException("The tag for view_remote_process is invalid. Received: " + tag);
        throw illegalArgumentException11;
      }
      case  LAYOUT_VIEWREMOTERECHARGEINFO: {
        if ("layout/view_remote_recharge_info_0".equals(tag)) {
          ViewRemoteRechargeInfoBindingImpl viewRemoteRechargeInfoBindingImpl = new ViewRemoteRechargeInfoBindingImpl(component, view);
          return viewRemoteRechargeInfoBindingImpl;
        }
        IllegalArgumentException illegalArgumentException12 = new IllegalArgumentException("The tag for view_remote_recharge_info is invalid. Received: " + tag);
        throw illegalArgumentException12;
      }
      case  LAYOUT_VIEWREMOTESHOPINFO: {
        if ("layout/view_remote_shopinfo_0".equals(tag)) {
          ViewRemoteShopinfoBindingImpl viewRemoteShopinfoBindingImpl = new ViewRemoteShopinfoBindingImpl(component, view);
          return viewRemoteShopinfoBindingImpl;
        }
        IllegalArgumentException illegalArgumentException13 = new IllegalArgumentException("The tag for view_remote_shopinfo is invalid. Received: " + tag);
        throw illegalArgumentException13;
      }
      // Id 115. Its tag is also a key in InnerLayoutIdLookup, so getLayoutId on that tag returns
      // the same R.layout id the static table maps to 115.
      case  LAYOUT_VIEWTCODE: {
        if ("layout/view_tcode_0".equals(tag)) {
          ViewTcodeBindingImpl viewTcodeBindingImpl = new ViewTcodeBindingImpl(component, view);
          return viewTcodeBindingImpl;
        }
        IllegalArgumentException illegalArgumentException14 = new IllegalArgumentException("The tag for view_tcode is invalid. Received: " + tag);
        throw illegalArgumentException14;
      }
      // Id 116, the highest registered: (116 - 1) / 50 = 2.
      case  LAYOUT_WIDGETVOICERECORDER: {
        if ("layout/widget_voice_recorder_0".equals(tag)) {
          WidgetVoiceRecorderBindingImpl widgetVoiceRecorderBindingImpl = new WidgetVoiceRecorderBindingImpl(component, view);
          return widgetVoiceRecorderBindingImpl;
        }
        IllegalArgumentException illegalArgumentException15 = new IllegalArgumentException("The tag for widget_voice_recorder is invalid. Received: " + tag);
        throw illegalArgumentException15;
      }
    }
    // Reached for ids 1 to 100 and 117 to 150; getDataBinder sends only ids 101 and above here.
    return null;
  }

  /**
   * Entry point for a single root view: resource id to internal id, then a null-tag check, then
   * dispatch by block. For example, a view inflated from view_tcode with tag 'layout/view_tcode_0'
   * maps to 115; (115 - 1) / 50 = 2, and internalGetViewDataBinding2 returns a new
   * ViewTcodeBindingImpl. A registered layout with another tag throws IllegalArgumentException,
   * and one with no tag throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a layoutId that is not in the table, such as any layout left
    // to one of the mappers listed in collectDependencies.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts read the tag. An unregistered layout returns null even when its view
    // has no tag, so the RuntimeException below can only arise for this package's layouts.
    if(localizedLayoutId > 0) {
      // The tag is read once and kept as an untyped Object; the comparisons in the dispatch
      // methods accept only a String with the exact expected text.
      final Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException, not IllegalArgumentException, so a caller that catches only
        // IllegalArgumentException for wrong tags does not catch a missing tag.
        RuntimeException runtimeException = new RuntimeException("view must have a tag");
        throw runtimeException;
      }
      // Internal ids are handled in blocks of 50, one method per block.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50: integer division of 0 to 49 by 50 gives 0.
        case 0: {
          ViewDataBinding viewDataBinding0 = internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
          return viewDataBinding0;
        }
        // Ids 51 to 100: 50 to 99 divided by 50 gives 1.
        case 1: {
          ViewDataBinding viewDataBinding1 = internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
          return viewDataBinding1;
        }
        // Ids 101 to 150: 100 to 149 divided by 50 gives 2, though only 101 to 116 are registered.
        case 2: {
          ViewDataBinding viewDataBinding2 = internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
          return viewDataBinding2;
        }
      }
    }
    // Reached for an unregistered layoutId, and for any internal id of 151 or more. The switch has
    // no default, so such an id returns null instead of reaching a case.
    return null;
  }

  /**
   * Entry point for layouts whose binding spans several root views. Only ids 91 and 92 have cases;
   * every other registered layout returns null here even with a valid tag and must go through the
   * single-view overload. The tag is read only from views[0], and this method does not check the
   * tags of later views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when at least
    // one element exists. That element must itself be non-null, because getTag is called on it.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same static table serves both overloads, so a resource id resolves to the same internal
    // id here as in the single-view path.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Unlike the single-view path, the tag check happens before any block dispatch, because this
      // method has a single switch.
      final Object tag = views[0].getTag();
      if(tag == null) {
        RuntimeException runtimeException = new RuntimeException("view must have a tag");
        throw runtimeException;
      }
      // With only two cases, the switch runs on the internal id directly; no (id - 1) / 50 step is
      // needed.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTSHOPDETAIL: {
          if ("layout/layout_shop_detail_0".equals(tag)) {
            // The whole caller array goes to the constructor, whereas the single-view path wraps
            // one view in a new one-element array.
            LayoutShopDetailBindingImpl layoutShopDetailBindingImpl = new LayoutShopDetailBindingImpl(component, views);
            return layoutShopDetailBindingImpl;
          }
          IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for layout_shop_detail is invalid. Received: " + tag);
          throw illegalArgumentException;
        }
        case  LAYOUT_MERGESHOPDETAILS: {
          // Same tag literal as in internalGetViewDataBinding1, so a view array tagged for
          // merge_shop_details binds the same way through either path.
          if ("layout/merge_shop_details_0".equals(tag)) {
            MergeShopDetailsBindingImpl mergeShopDetailsBindingImpl = new MergeShopDetailsBindingImpl(component, views);
            return mergeShopDetailsBindingImpl;
          }
          IllegalArgumentException illegalArgumentException1 = new IllegalArgumentException("The tag for merge_shop_details is invalid. Received: " + tag);
          throw illegalArgumentException1;
        }
      }
    }
    // Also reached for ids with no case here, such as 115; the switch has no default branch.
    return null;
  }

  /**
   * Turns a root view's tag string into its R.layout resource id, the reverse of the tag literals
   * the switches check. For example, 'layout/widget_voice_recorder_0' returns
   * R.layout.widget_voice_recorder. Null and unknown tags both return 0; a tag with another
   * suffix, such as 'layout/widget_voice_recorder_1', is unknown and also returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find nothing here, so the result is the same either way.
    // Returning early also means a null tag does not force InnerLayoutIdLookup to be initialised.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup initialises that nested class and fills its map. JVM
    // class initialisation runs once under a lock, so concurrent first calls all see a complete
    // map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing a null Integer throws
    // NullPointerException.
    int returnId = tmpVal == null ? 0 : tmpVal;
    return returnId;
  }

  /**
   * Looks up the name of a binding-variable id in InnerBrLookup. Ids 0 to 5 have names; any other
   * id returns null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initialises InnerBrLookup, which fills its table once.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers so the data binding library can consult them too, letting layouts not
   * registered here still be bound. Each call builds a new list and new mapper instances; nothing
   * is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 equals the number of adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The androidx baseAdapters mapper comes first. The list hands the mappers back in the order
    // they are added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.evtavo.main.DataBinderMapperImpl());
    result.add(new com.evtavo.thinkbase.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built the first time convertBrIdToString touches it, not when
   * DataBinderMapperImpl loads, since a nested class is initialised on first active use.
   */
  private static class InnerBrLookup {
    /**
     * Six entries with consecutive ids 0 to 5; capacity 6 fits them exactly.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to '_all', the only name here with a leading underscore. Ids 1 to 5 follow in
      // alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "fileBean");
      sKeys.put(3, "item");
      sKeys.put(4, "vm");
      sKeys.put(5, "vsw");
    }
  }

  /**
   * Holder for the tag-to-resource table that getLayoutId uses, built on first use like
   * InnerBrLookup. Its 116 keys are the tag strings the switch cases compare, and its values are
   * the R.layout ids INTERNAL_LAYOUT_ID_LOOKUP keys on. The three must therefore change together
   * when a layout is added or removed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings and values are boxed R.layout ids. HashMap compares keys with
     * equals, so the text must match exactly.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(116);

    static {
      // Each put pairs a tag with its resource id. This tag leads to
      // R.layout.activity_conversation_list, which INTERNAL_LAYOUT_ID_LOOKUP maps to internal id
      // 1.
      sKeys.put("layout/activity_conversation_list_0", R.layout.activity_conversation_list);
      sKeys.put("layout/activity_id_photo_capture_0", R.layout.activity_id_photo_capture);
      sKeys.put("layout/activity_lang_set_0", R.layout.activity_lang_set);
      sKeys.put("layout/activity_obfcm_setting_0", R.layout.activity_obfcm_setting);
      sKeys.put("layout/activity_order_all_information_0", R.layout.activity_order_all_information);
      sKeys.put("layout/activity_order_applydrawback_0", R.layout.activity_order_applydrawback);
      sKeys.put("layout/activity_order_confirm_0", R.layout.activity_order_confirm);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_order_detail_new_0", R.layout.activity_order_detail_new);
      sKeys.put("layout/activity_order_information_0", R.layout.activity_order_information);
      sKeys.put("layout/activity_order_multi_0", R.layout.activity_order_multi);
      sKeys.put("layout/activity_order_negotation_record_0", R.layout.activity_order_negotation_record);
      sKeys.put("layout/activity_order_sending_0", R.layout.activity_order_sending);
      sKeys.put("layout/activity_remote_0", R.layout.activity_remote);
      sKeys.put("layout/activity_remote_chat_0", R.layout.activity_remote_chat);
      sKeys.put("layout/activity_remote_diagnose_0", R.layout.activity_remote_diagnose);
      sKeys.put("layout/activity_remote_order_detail_0", R.layout.activity_remote_order_detail);
      sKeys.put("layout/activity_remote_tcode_0", R.layout.activity_remote_tcode);
      sKeys.put("layout/activity_remote_tcode_use_record_0", R.layout.activity_remote_tcode_use_record);
      sKeys.put("layout/activity_send_help_order_0", R.layout.activity_send_help_order);
      sKeys.put("layout/activity_shop_conversation_0", R.layout.activity_shop_conversation);
      sKeys.put("layout/activity_shop_detail_0", R.layout.activity_shop_detail);
      sKeys.put("layout/activity_think_report_list_0", R.layout.activity_think_report_list);
      // The tags and resources of the dorritro layouts use those names throughout; only the
      // internal id constants, valued 24 and 25, are named differently.
      sKeys.put("layout/activity_dorritro_login_0", R.layout.activity_dorritro_login);
      sKeys.put("layout/activity_dorritro_register_0", R.layout.activity_dorritro_register);
      sKeys.put("layout/activity_two_factor_auth_0", R.layout.activity_two_factor_auth);
      sKeys.put("layout/activity_two_factor_auth_backup_code_0", R.layout.activity_two_factor_auth_backup_code);
      sKeys.put("layout/activity_two_factor_first_check_0", R.layout.activity_two_factor_first_check);
      sKeys.put("layout/activity_two_factor_help_0", R.layout.activity_two_factor_help);
      sKeys.put("layout/activity_two_factor_open_0", R.layout.activity_two_factor_open);
      sKeys.put("layout/activity_two_factor_show_backup_code_0", R.layout.activity_two_factor_show_backup_code);
      sKeys.put("layout/activity_two_factor_show_secret_0", R.layout.activity_two_factor_show_secret);
      sKeys.put("layout/adapter_home_order_list_0", R.layout.adapter_home_order_list);
      sKeys.put("layout/adapter_order_list_0", R.layout.adapter_order_list);
      sKeys.put("layout/adapter_select_report_0", R.layout.adapter_select_report);
      sKeys.put("layout/diag_fragment_graph_ds_dpf_0", R.layout.diag_fragment_graph_ds_dpf);
      sKeys.put("layout/dialog_cancel_order_0", R.layout.dialog_cancel_order);
      sKeys.put("layout/dialog_comment_0", R.layout.dialog_comment);
      sKeys.put("layout/dialog_connect_course_0", R.layout.dialog_connect_course);
      sKeys.put("layout/dialog_device_link_hint_0", R.layout.dialog_device_link_hint);
      sKeys.put("layout/dialog_obfcm_trial_0", R.layout.dialog_obfcm_trial);
      sKeys.put("layout/dialog_order_cancel_reason2_0", R.layout.dialog_order_cancel_reason2);
      sKeys.put("layout/dialog_order_confirm_time_0", R.layout.dialog_order_confirm_time);
      sKeys.put("layout/dialog_order_price_confirm_0", R.layout.dialog_order_price_confirm);
      sKeys.put("layout/dialog_order_secret_key_0", R.layout.dialog_order_secret_key);
      sKeys.put("layout/dialog_order_voice_desc_0", R.layout.dialog_order_voice_desc);
      sKeys.put("layout/dialog_remote_contact_info_0", R.layout.dialog_remote_contact_info);
      sKeys.put("layout/dialog_remote_order_received_0", R.layout.dialog_remote_order_received);
      sKeys.put("layout/dialog_reselect_carinfo_mode_0", R.layout.dialog_reselect_carinfo_mode);
      sKeys.put("layout/dialog_select_report_0", R.layout.dialog_select_report);
      sKeys.put("layout/dialog_select_scan_0", R.layout.dialog_select_scan);
      sKeys.put("layout/dialog_technician_taken_order_0", R.layout.dialog_technician_taken_order);
      sKeys.put("layout/dialog_video_call_0", R.layout.dialog_video_call);
      sKeys.put("layout/fragment_bms_car_icon_0", R.layout.fragment_bms_car_icon);
      sKeys.put("layout/fragment_chat_record_0", R.layout.fragment_chat_record);
      sKeys.put("layout/fragment_home_order_list_0", R.layout.fragment_home_order_list);
      sKeys.put("layout/fragment_home_public_order_0", R.layout.fragment_home_public_order);
      sKeys.put("layout/fragment_home_remote_0", R.layout.fragment_home_remote);
      sKeys.put("layout/fragment_home_remote_order_0", R.layout.fragment_home_remote_order);
      sKeys.put("layout/fragment_order_detail_base_0", R.layout.fragment_order_detail_base);
      sKeys.put("layout/fragment_order_detail_base_new_0", R.layout.fragment_order_detail_base_new);
      sKeys.put("layout/fragment_order_detail_baseinfo_0", R.layout.fragment_order_detail_baseinfo);
      sKeys.put("layout/fragment_order_detail_cancel_0", R.layout.fragment_order_detail_cancel);
      sKeys.put("layout/fragment_order_detail_check_out_0", R.layout.fragment_order_detail_check_out);
      sKeys.put("layout/fragment_order_detail_common_0", R.layout.fragment_order_detail_common);
      sKeys.put("layout/fragment_order_detail_completed_0", R.layout.fragment_order_detail_completed);
      sKeys.put("layout/fragment_order_detail_finish_0", R.layout.fragment_order_detail_finish);
      sKeys.put("layout/fragment_order_detail_finish_new_0", R.layout.fragment_order_detail_finish_new);
      sKeys.put("layout/fragment_order_detail_pay_0", R.layout.fragment_order_detail_pay);
      sKeys.put("layout/fragment_order_detail_received_0", R.layout.fragment_order_detail_received);
      sKeys.put("layout/fragment_order_detail_refund_0", R.layout.fragment_order_detail_refund);
      sKeys.put("layout/fragment_order_detail_wait_receive_0", R.layout.fragment_order_detail_wait_receive);
      sKeys.put("layout/fragment_order_list_0", R.layout.fragment_order_list);
      sKeys.put("layout/fragment_order_list_main_0", R.layout.fragment_order_list_main);
      sKeys.put("layout/fragment_remote_0", R.layout.fragment_remote);
      sKeys.put("layout/fragment_remote_chat_0", R.layout.fragment_remote_chat);
      sKeys.put("layout/fragment_remote_chat_detail_0", R.layout.fragment_remote_chat_detail);
      sKeys.put("layout/fragment_remote_order_dealing_0", R.layout.fragment_remote_order_dealing);
      sKeys.put("layout/fragment_remote_order_waiting_0", R.layout.fragment_remote_order_waiting);
      sKeys.put("layout/fragment_remote_tcode_exchange_0", R.layout.fragment_remote_tcode_exchange);
      sKeys.put("layout/fragment_remote_tcode_exchange_record_0", R.layout.fragment_remote_tcode_exchange_record);
      sKeys.put("layout/fragment_select_carinfo_0", R.layout.fragment_select_carinfo);
      sKeys.put("layout/fragment_select_service_item_0", R.layout.fragment_select_service_item);
      sKeys.put("layout/fragment_think_order_list_0", R.layout.fragment_think_order_list);
      sKeys.put("layout/fragment_dorritro_password_login_0", R.layout.fragment_dorritro_password_login);
      sKeys.put("layout/fragment_dorritro_verifycode_login_0", R.layout.fragment_dorritro_verifycode_login);
      sKeys.put("layout/include_comment_score_info_0", R.layout.include_comment_score_info);
      sKeys.put("layout/item_think_report_0", R.layout.item_think_report);
      sKeys.put("layout/layout_common_fragment_0", R.layout.layout_common_fragment);
      sKeys.put("layout/layout_edittext_dorritro_0", R.layout.layout_edittext_dorritro);
      // layout_shop_detail and merge_shop_details appear here like any other layout, so
      // getLayoutId resolves them even though their bindings are built from view arrays.
      sKeys.put("layout/layout_shop_detail_0", R.layout.layout_shop_detail);
      sKeys.put("layout/merge_shop_details_0", R.layout.merge_shop_details);
      sKeys.put("layout/order_detail_basic_content_message_0", R.layout.order_detail_basic_content_message);
      sKeys.put("layout/order_detail_head_status_message_0", R.layout.order_detail_head_status_message);
      sKeys.put("layout/order_detail_order_message_0", R.layout.order_detail_order_message);
      sKeys.put("layout/order_detail_pay_back_message_0", R.layout.order_detail_pay_back_message);
      sKeys.put("layout/order_detail_pay_select_message_0", R.layout.order_detail_pay_select_message);
      sKeys.put("layout/order_detail_service_comment_0", R.layout.order_detail_service_comment);
      sKeys.put("layout/photo_pre_activity_0", R.layout.photo_pre_activity);
      sKeys.put("layout/popup_center_statement_0", R.layout.popup_center_statement);
      sKeys.put("layout/popup_chat_message_0", R.layout.popup_chat_message);
      sKeys.put("layout/remote_diagnose_list_0", R.layout.remote_diagnose_list);
      sKeys.put("layout/shop_chat_detail_layout_0", R.layout.shop_chat_detail_layout);
      sKeys.put("layout/switch_device_model_0", R.layout.switch_device_model);
      sKeys.put("layout/tc_photo_album_0", R.layout.tc_photo_album);
      sKeys.put("layout/time_picker_0", R.layout.time_picker);
      sKeys.put("layout/view_order_evaluate_0", R.layout.view_order_evaluate);
      sKeys.put("layout/view_remote_chat_bottom_0", R.layout.view_remote_chat_bottom);
      sKeys.put("layout/view_remote_link_0", R.layout.view_remote_link);
      sKeys.put("layout/view_remote_network_test_0", R.layout.view_remote_network_test);
      sKeys.put("layout/view_remote_ordering_0", R.layout.view_remote_ordering);
      sKeys.put("layout/view_remote_process_0", R.layout.view_remote_process);
      sKeys.put("layout/view_remote_recharge_info_0", R.layout.view_remote_recharge_info);
      sKeys.put("layout/view_remote_shopinfo_0", R.layout.view_remote_shopinfo);
      sKeys.put("layout/view_tcode_0", R.layout.view_tcode);
      // Last of the 116 puts. A duplicate tag key would replace the earlier resource id, since
      // HashMap.put overwrites an existing key.
      sKeys.put("layout/widget_voice_recorder_0", R.layout.widget_voice_recorder);
    }
  }
}
