/*
 * Picks the data-binding class for a view inflated from one of this module's 34 layouts, and maps
 * names and numbers to each other for that work. Creating a binding takes two steps:
 * INTERNAL_LAYOUT_ID_LOOKUP turns the platform layout resource id into a small local id (1 to 34),
 * and a switch on that local id checks the root view's tag before building the matching binding
 * class. getLayoutId works the other way, from a tag string back to the resource id, using the
 * InnerLayoutIdLookup table. convertBrIdToString turns a small binding-variable index into its
 * name through InnerBrLookup. collectDependencies lists three more mappers, which cover layouts
 * this class does not know.
 */
package com.evtavo.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.databinding.ActivityCreditCardBindingImpl;
import com.evtavo.main.databinding.ActivityEmailTemplateBindingImpl;
import com.evtavo.main.databinding.ActivityEmailTemplateEditBindingImpl;
import com.evtavo.main.databinding.ActivityRepairInfoDtcBindingImpl;
import com.evtavo.main.databinding.ActivityRepairInfoVideoBindingImpl;
import com.evtavo.main.databinding.ActivityTimezoneSetBindingImpl;
import com.evtavo.main.databinding.ActivityTsBindingImpl;
import com.evtavo.main.databinding.ActivityUserRuleBindingImpl;
import com.evtavo.main.databinding.ActivityVideoPlayerBindingImpl;
import com.evtavo.main.databinding.AdverMainLayoutBindingImpl;
import com.evtavo.main.databinding.CustomerAddActivityBindingImpl;
import com.evtavo.main.databinding.FragmentEmailTemplateBindingImpl;
import com.evtavo.main.databinding.FragmentMyCustomerOrderBindingImpl;
import com.evtavo.main.databinding.HistoryRecordInfoBindingImpl;
import com.evtavo.main.databinding.HomeRefreshRecyclerviewBindingImpl;
import com.evtavo.main.databinding.ItemShopInfoBindingImpl;
import com.evtavo.main.databinding.LayoutConnectStatusBindingImpl;
import com.evtavo.main.databinding.LayoutOnDiagnosingBindingImpl;
import com.evtavo.main.databinding.MItemThinkFileBindingImpl;
import com.evtavo.main.databinding.MainLoginLayoutBindingImpl;
import com.evtavo.main.databinding.MainRefreshRecyclerviewBindingImpl;
import com.evtavo.main.databinding.MainRefreshcopyRecyclerviewBindingImpl;
import com.evtavo.main.databinding.MainSingleRecyclerviewBindingImpl;
import com.evtavo.main.databinding.OrderPayLayoutBindingImpl;
import com.evtavo.main.databinding.PayByQRCodeBindingImpl;
import com.evtavo.main.databinding.RefusePayBackBindingImpl;
import com.evtavo.main.databinding.RemoteMainBindingImpl;
import com.evtavo.main.databinding.ShareToEmailLayoutBindingImpl;
import com.evtavo.main.databinding.ShopCarLayoutBindingImpl;
import com.evtavo.main.databinding.ShopDeviceDetailBindingImpl;
import com.evtavo.main.databinding.SoftCommentLayoutBindingImpl;
import com.evtavo.main.databinding.ThinkFileDetailLayoutBindingImpl;
import com.evtavo.main.databinding.ThinkFileMainBindingImpl;
import com.evtavo.main.databinding.ThinkFileMainReportBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state. All lookup data sits in static tables that are filled once during class
 * initialisation, so the methods only read shared maps after that.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 34 with no gaps, and 0 is never used. SparseIntArray.get returns 0 for
   * a missing key, so 0 has to stay free to mean "not one of this module's layouts". A new
   * constant must be a fresh positive number, and it also needs an entry in the lookup table and a
   * case in the switch.
   */
  private static final int LAYOUT_ACTIVITYCREDITCARD = 1;

  private static final int LAYOUT_ACTIVITYEMAILTEMPLATE = 2;

  private static final int LAYOUT_ACTIVITYEMAILTEMPLATEEDIT = 3;

  private static final int LAYOUT_ACTIVITYREPAIRINFODTC = 4;

  private static final int LAYOUT_ACTIVITYREPAIRINFOVIDEO = 5;

  private static final int LAYOUT_ACTIVITYTIMEZONESET = 6;

  private static final int LAYOUT_ACTIVITYTS = 7;

  private static final int LAYOUT_ACTIVITYUSERRULE = 8;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 9;

  private static final int LAYOUT_ADVERMAINLAYOUT = 10;

  private static final int LAYOUT_CUSTOMERADDACTIVITY = 11;

  private static final int LAYOUT_FRAGMENTEMAILTEMPLATE = 12;

  private static final int LAYOUT_FRAGMENTMYCUSTOMERORDER = 13;

  private static final int LAYOUT_HISTORYRECORDINFO = 14;

  private static final int LAYOUT_HOMEREFRESHRECYCLERVIEW = 15;

  private static final int LAYOUT_ITEMSHOPINFO = 16;

  private static final int LAYOUT_LAYOUTCONNECTSTATUS = 17;

  private static final int LAYOUT_LAYOUTONDIAGNOSING = 18;

  private static final int LAYOUT_MITEMTHINKFILE = 19;

  private static final int LAYOUT_MAINLOGINLAYOUT = 20;

  private static final int LAYOUT_MAINREFRESHRECYCLERVIEW = 21;

  private static final int LAYOUT_MAINREFRESHCOPYRECYCLERVIEW = 22;

  private static final int LAYOUT_MAINSINGLERECYCLERVIEW = 23;

  private static final int LAYOUT_ORDERPAYLAYOUT = 24;

  private static final int LAYOUT_PAYBYQRCODE = 25;

  private static final int LAYOUT_REFUSEPAYBACK = 26;

  private static final int LAYOUT_REMOTEMAIN = 27;

  private static final int LAYOUT_SHARETOEMAILLAYOUT = 28;

  private static final int LAYOUT_SHOPCARLAYOUT = 29;

  private static final int LAYOUT_SHOPDEVICEDETAIL = 30;

  private static final int LAYOUT_SOFTCOMMENTLAYOUT = 31;

  private static final int LAYOUT_THINKFILEDETAILLAYOUT = 32;

  private static final int LAYOUT_THINKFILEMAIN = 33;

  private static final int LAYOUT_THINKFILEMAINREPORT = 34;

  /**
   * Maps a platform layout resource id (the key) to one of the local constants above (the value).
   * The initial capacity of 34 matches the number of entries put in the static block below, so the
   * array starts at the right size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put ties one R.layout id to one local constant. If two lines shared a key, the later
    // put would overwrite the earlier one and that layout's binding would never be chosen. The
    // keys therefore have to stay distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_credit_card, LAYOUT_ACTIVITYCREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_template, LAYOUT_ACTIVITYEMAILTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_template_edit, LAYOUT_ACTIVITYEMAILTEMPLATEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair_info_dtc, LAYOUT_ACTIVITYREPAIRINFODTC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair_info_video, LAYOUT_ACTIVITYREPAIRINFOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timezone_set, LAYOUT_ACTIVITYTIMEZONESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ts, LAYOUT_ACTIVITYTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_rule, LAYOUT_ACTIVITYUSERRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adver_main_layout, LAYOUT_ADVERMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_add_activity, LAYOUT_CUSTOMERADDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_template, LAYOUT_FRAGMENTEMAILTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_customer_order, LAYOUT_FRAGMENTMYCUSTOMERORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_record_info, LAYOUT_HISTORYRECORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_refresh_recyclerview, LAYOUT_HOMEREFRESHRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_info, LAYOUT_ITEMSHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_connect_status, LAYOUT_LAYOUTCONNECTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_on_diagnosing, LAYOUT_LAYOUTONDIAGNOSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m_item_think_file, LAYOUT_MITEMTHINKFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_login_layout, LAYOUT_MAINLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_refresh_recyclerview, LAYOUT_MAINREFRESHRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_refreshcopy_recyclerview, LAYOUT_MAINREFRESHCOPYRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_single_recyclerview, LAYOUT_MAINSINGLERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_pay_layout, LAYOUT_ORDERPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_by_q_r_code, LAYOUT_PAYBYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refuse_pay_back, LAYOUT_REFUSEPAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_main, LAYOUT_REMOTEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_to_email_layout, LAYOUT_SHARETOEMAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_car_layout, LAYOUT_SHOPCARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_device_detail, LAYOUT_SHOPDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.soft_comment_layout, LAYOUT_SOFTCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.think_file_detail_layout, LAYOUT_THINKFILEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.think_file_main, LAYOUT_THINKFILEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.think_file_main_report, LAYOUT_THINKFILEMAINREPORT);
  }

  /**
   * Builds the binding for one inflated root view. It returns null when layoutId is not in this
   * module's table, and it throws when the layout is known but the view's tag is missing or
   * different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table reads back as 0. The check below then fails, and the
    // method reaches the final return of null without ever reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked once, before the switch. For any known layout, an untagged view
      // therefore fails with this generic RuntimeException, not with one of the layout-specific
      // IllegalArgumentException messages further down.
      final Object tag = view.getTag();
      if(tag == null) {
        RuntimeException e = new RuntimeException("view must have a tag");
        throw e;
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREDITCARD: {
          // Worked trace: layoutId R.layout.activity_credit_card becomes local id 1 through the
          // table. A root tag of "layout/activity_credit_card_0" then matches, and a new
          // ActivityCreditCardBindingImpl is returned. The same view with a tag of
          // "layout/activity_ts_0" would skip the return and throw, even though that tag is valid
          // for another layout.
          if ("layout/activity_credit_card_0".equals(tag)) {
            ActivityCreditCardBindingImpl viewBinding = new ActivityCreditCardBindingImpl(component, view);
            return viewBinding;
          }
          // Known layout with the wrong tag fails loudly. The received tag is put in the message
          // so the mismatch shows in the log.
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_credit_card is invalid. Received: " + tag);
          throw e;
        }
        // Same pattern for activity_email_template. The tag for activity_email_template_edit
        // shares this prefix, but it is a different string, and equals checks the whole string. A
        // view tagged for the edit screen therefore fails here; it does not bind the wrong class.
        case  LAYOUT_ACTIVITYEMAILTEMPLATE: {
          if ("layout/activity_email_template_0".equals(tag)) {
            ActivityEmailTemplateBindingImpl viewBinding = new ActivityEmailTemplateBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_email_template is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ACTIVITYEMAILTEMPLATEEDIT: {
          if ("layout/activity_email_template_edit_0".equals(tag)) {
            ActivityEmailTemplateEditBindingImpl viewBinding = new ActivityEmailTemplateEditBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_email_template_edit is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ACTIVITYREPAIRINFODTC: {
          if ("layout/activity_repair_info_dtc_0".equals(tag)) {
            ActivityRepairInfoDtcBindingImpl viewBinding = new ActivityRepairInfoDtcBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_repair_info_dtc is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ACTIVITYREPAIRINFOVIDEO: {
          if ("layout/activity_repair_info_video_0".equals(tag)) {
            ActivityRepairInfoVideoBindingImpl viewBinding = new ActivityRepairInfoVideoBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_repair_info_video is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ACTIVITYTIMEZONESET: {
          if ("layout/activity_timezone_set_0".equals(tag)) {
            ActivityTimezoneSetBindingImpl viewBinding = new ActivityTimezoneSetBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_timezone_set is invalid. Received: " + tag);
          throw e;
        }
        // Same pattern for activity_ts, the shortest tag in the table. Only an exact match of the
        // full literal counts, so no prefix or suffix matching can mix up the layouts.
        case  LAYOUT_ACTIVITYTS: {
          if ("layout/activity_ts_0".equals(tag)) {
            ActivityTsBindingImpl viewBinding = new ActivityTsBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_ts is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ACTIVITYUSERRULE: {
          if ("layout/activity_user_rule_0".equals(tag)) {
            ActivityUserRuleBindingImpl viewBinding = new ActivityUserRuleBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_user_rule is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            ActivityVideoPlayerBindingImpl viewBinding = new ActivityVideoPlayerBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ADVERMAINLAYOUT: {
          if ("layout/adver_main_layout_0".equals(tag)) {
            AdverMainLayoutBindingImpl viewBinding = new AdverMainLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for adver_main_layout is invalid. Received: " + tag);
          throw e;
        }
        // Same pattern for customer_add_activity. The tag follows the layout file name and not any
        // Java class naming, so renaming the class would leave this literal unchanged.
        case  LAYOUT_CUSTOMERADDACTIVITY: {
          if ("layout/customer_add_activity_0".equals(tag)) {
            CustomerAddActivityBindingImpl viewBinding = new CustomerAddActivityBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for customer_add_activity is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_FRAGMENTEMAILTEMPLATE: {
          if ("layout/fragment_email_template_0".equals(tag)) {
            FragmentEmailTemplateBindingImpl viewBinding = new FragmentEmailTemplateBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for fragment_email_template is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_FRAGMENTMYCUSTOMERORDER: {
          if ("layout/fragment_my_customer_order_0".equals(tag)) {
            FragmentMyCustomerOrderBindingImpl viewBinding = new FragmentMyCustomerOrderBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for fragment_my_customer_order is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_HISTORYRECORDINFO: {
          if ("layout/history_record_info_0".equals(tag)) {
            HistoryRecordInfoBindingImpl viewBinding = new HistoryRecordInfoBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for history_record_info is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_HOMEREFRESHRECYCLERVIEW: {
          if ("layout/home_refresh_recyclerview_0".equals(tag)) {
            HomeRefreshRecyclerviewBindingImpl viewBinding = new HomeRefreshRecyclerviewBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for home_refresh_recyclerview is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ITEMSHOPINFO: {
          if ("layout/item_shop_info_0".equals(tag)) {
            ItemShopInfoBindingImpl viewBinding = new ItemShopInfoBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for item_shop_info is invalid. Received: " + tag);
          throw e;
        }
        // Same pattern for layout_connect_status. The repeated "layout" prefix comes from the file
        // name itself, and it also appears in the literal.
        case  LAYOUT_LAYOUTCONNECTSTATUS: {
          if ("layout/layout_connect_status_0".equals(tag)) {
            LayoutConnectStatusBindingImpl viewBinding = new LayoutConnectStatusBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for layout_connect_status is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_LAYOUTONDIAGNOSING: {
          if ("layout/layout_on_diagnosing_0".equals(tag)) {
            LayoutOnDiagnosingBindingImpl viewBinding = new LayoutOnDiagnosingBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for layout_on_diagnosing is invalid. Received: " + tag);
          throw e;
        }
        // Same pattern for m_item_think_file. The literal keeps every underscore of the file name,
        // while the class name MItemThinkFileBindingImpl drops them.
        case  LAYOUT_MITEMTHINKFILE: {
          if ("layout/m_item_think_file_0".equals(tag)) {
            MItemThinkFileBindingImpl viewBinding = new MItemThinkFileBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for m_item_think_file is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_MAINLOGINLAYOUT: {
          if ("layout/main_login_layout_0".equals(tag)) {
            MainLoginLayoutBindingImpl viewBinding = new MainLoginLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for main_login_layout is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_MAINREFRESHRECYCLERVIEW: {
          if ("layout/main_refresh_recyclerview_0".equals(tag)) {
            MainRefreshRecyclerviewBindingImpl viewBinding = new MainRefreshRecyclerviewBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for main_refresh_recyclerview is invalid. Received: " + tag);
          throw e;
        }
        // main_refreshcopy_recyclerview and main_refresh_recyclerview have separate local ids,
        // tags and binding classes. Giving one layout's resource id with a view tagged for the
        // other layout throws instead of building the wrong binding.
        case  LAYOUT_MAINREFRESHCOPYRECYCLERVIEW: {
          if ("layout/main_refreshcopy_recyclerview_0".equals(tag)) {
            MainRefreshcopyRecyclerviewBindingImpl viewBinding = new MainRefreshcopyRecyclerviewBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for main_refreshcopy_recyclerview is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_MAINSINGLERECYCLERVIEW: {
          if ("layout/main_single_recyclerview_0".equals(tag)) {
            MainSingleRecyclerviewBindingImpl viewBinding = new MainSingleRecyclerviewBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for main_single_recyclerview is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_ORDERPAYLAYOUT: {
          if ("layout/order_pay_layout_0".equals(tag)) {
            OrderPayLayoutBindingImpl viewBinding = new OrderPayLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for order_pay_layout is invalid. Received: " + tag);
          throw e;
        }
        // The literal uses the underscored file name pay_by_q_r_code, while the class is
        // PayByQRCodeBindingImpl. A rename has to keep the tag literal, the InnerLayoutIdLookup
        // key and this case in step.
        case  LAYOUT_PAYBYQRCODE: {
          if ("layout/pay_by_q_r_code_0".equals(tag)) {
            PayByQRCodeBindingImpl viewBinding = new PayByQRCodeBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for pay_by_q_r_code is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_REFUSEPAYBACK: {
          if ("layout/refuse_pay_back_0".equals(tag)) {
            RefusePayBackBindingImpl viewBinding = new RefusePayBackBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for refuse_pay_back is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_REMOTEMAIN: {
          if ("layout/remote_main_0".equals(tag)) {
            RemoteMainBindingImpl viewBinding = new RemoteMainBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for remote_main is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_SHARETOEMAILLAYOUT: {
          if ("layout/share_to_email_layout_0".equals(tag)) {
            ShareToEmailLayoutBindingImpl viewBinding = new ShareToEmailLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for share_to_email_layout is invalid. Received: " + tag);
          throw e;
        }
        // Same pattern for shop_car_layout. This case and shop_device_detail below are two
        // separate entries; neither one covers the other's tag.
        case  LAYOUT_SHOPCARLAYOUT: {
          if ("layout/shop_car_layout_0".equals(tag)) {
            ShopCarLayoutBindingImpl viewBinding = new ShopCarLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for shop_car_layout is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_SHOPDEVICEDETAIL: {
          if ("layout/shop_device_detail_0".equals(tag)) {
            ShopDeviceDetailBindingImpl viewBinding = new ShopDeviceDetailBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for shop_device_detail is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_SOFTCOMMENTLAYOUT: {
          if ("layout/soft_comment_layout_0".equals(tag)) {
            SoftCommentLayoutBindingImpl viewBinding = new SoftCommentLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for soft_comment_layout is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_THINKFILEDETAILLAYOUT: {
          if ("layout/think_file_detail_layout_0".equals(tag)) {
            ThinkFileDetailLayoutBindingImpl viewBinding = new ThinkFileDetailLayoutBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for think_file_detail_layout is invalid. Received: " + tag);
          throw e;
        }
        case  LAYOUT_THINKFILEMAIN: {
          if ("layout/think_file_main_0".equals(tag)) {
            ThinkFileMainBindingImpl viewBinding = new ThinkFileMainBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for think_file_main is invalid. Received: " + tag);
          throw e;
        }
        // The last case, local id 34, matches the highest constant. Adding a layout means adding a
        // constant, a table entry, a case here and a key in InnerLayoutIdLookup.
        case  LAYOUT_THINKFILEMAINREPORT: {
          if ("layout/think_file_main_report_0".equals(tag)) {
            ThinkFileMainReportBindingImpl viewBinding = new ThinkFileMainReportBindingImpl(component, view);
            return viewBinding;
          }
          IllegalArgumentException e = new IllegalArgumentException("The tag for think_file_main_report is invalid. Received: " + tag);
          throw e;
        }
      }
    }
    // Reached only when layoutId was not in the table. Every known local id has a case that either
    // returns or throws, so a known layout never gets here.
    return null;
  }

  /**
   * Form for a layout whose root is made of several views. For a known layout id it reads the tag
   * of views[0] only and throws if that tag is null. In every other path it returns null, because
   * no binding is built from an array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before the lookup, so views[0] is never read from a null or empty array. Both of
    // those inputs give null, even for a known layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view method. An unknown id skips the tag check completely and
    // reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        RuntimeException e = new RuntimeException("view must have a tag");
        throw e;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, and the ternary below turns that into 0.
    // Unboxing tmpVal directly would throw a NullPointerException instead. Example:
    // "layout/remote_main_0" gives R.layout.remote_main, while "layout/remote_main_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    int localId = tmpVal == null ? 0 : tmpVal;
    return localId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.evtavo.thinkbase.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. Java runs its static block the first time sKeys is
   * read, so the table is only built when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries, which use the dense indices 0 to 3.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Index 0 is reserved for "_all"; the named variables take 1 upward. Reusing 0 for a real
      // variable would overwrite this entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "fileBean");
      sKeys.put(3, "vsw");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag string and not by a local id. Its keys
   * must be exactly the literals in the switch cases above; otherwise getLayoutId and
   * getDataBinder would disagree about a layout. Like InnerBrLookup, it is filled the first time
   * sKeys is used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 34 matches the number of tags put in the static block below. A later put with the
     * same key would replace the earlier resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Every key has the form "layout/" + file name + "_0", matching what the switch compares
      // against. Example: the key "layout/activity_credit_card_0" points back to
      // R.layout.activity_credit_card, which the table above maps to local id 1.
      sKeys.put("layout/activity_credit_card_0", R.layout.activity_credit_card);
      sKeys.put("layout/activity_email_template_0", R.layout.activity_email_template);
      sKeys.put("layout/activity_email_template_edit_0", R.layout.activity_email_template_edit);
      sKeys.put("layout/activity_repair_info_dtc_0", R.layout.activity_repair_info_dtc);
      sKeys.put("layout/activity_repair_info_video_0", R.layout.activity_repair_info_video);
      sKeys.put("layout/activity_timezone_set_0", R.layout.activity_timezone_set);
      sKeys.put("layout/activity_ts_0", R.layout.activity_ts);
      sKeys.put("layout/activity_user_rule_0", R.layout.activity_user_rule);
      sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
      sKeys.put("layout/adver_main_layout_0", R.layout.adver_main_layout);
      sKeys.put("layout/customer_add_activity_0", R.layout.customer_add_activity);
      sKeys.put("layout/fragment_email_template_0", R.layout.fragment_email_template);
      sKeys.put("layout/fragment_my_customer_order_0", R.layout.fragment_my_customer_order);
      sKeys.put("layout/history_record_info_0", R.layout.history_record_info);
      sKeys.put("layout/home_refresh_recyclerview_0", R.layout.home_refresh_recyclerview);
      sKeys.put("layout/item_shop_info_0", R.layout.item_shop_info);
      sKeys.put("layout/layout_connect_status_0", R.layout.layout_connect_status);
      sKeys.put("layout/layout_on_diagnosing_0", R.layout.layout_on_diagnosing);
      sKeys.put("layout/m_item_think_file_0", R.layout.m_item_think_file);
      sKeys.put("layout/main_login_layout_0", R.layout.main_login_layout);
      sKeys.put("layout/main_refresh_recyclerview_0", R.layout.main_refresh_recyclerview);
      sKeys.put("layout/main_refreshcopy_recyclerview_0", R.layout.main_refreshcopy_recyclerview);
      sKeys.put("layout/main_single_recyclerview_0", R.layout.main_single_recyclerview);
      sKeys.put("layout/order_pay_layout_0", R.layout.order_pay_layout);
      sKeys.put("layout/pay_by_q_r_code_0", R.layout.pay_by_q_r_code);
      sKeys.put("layout/refuse_pay_back_0", R.layout.refuse_pay_back);
      sKeys.put("layout/remote_main_0", R.layout.remote_main);
      sKeys.put("layout/share_to_email_layout_0", R.layout.share_to_email_layout);
      sKeys.put("layout/shop_car_layout_0", R.layout.shop_car_layout);
      sKeys.put("layout/shop_device_detail_0", R.layout.shop_device_detail);
      sKeys.put("layout/soft_comment_layout_0", R.layout.soft_comment_layout);
      sKeys.put("layout/think_file_detail_layout_0", R.layout.think_file_detail_layout);
      sKeys.put("layout/think_file_main_0", R.layout.think_file_main);
      sKeys.put("layout/think_file_main_report_0", R.layout.think_file_main_report);
    }
  }
}
