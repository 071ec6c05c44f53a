/*
 * Maps layout ids and binding variable ids to binding classes for this module's data binding. Both
 * lookup tables hold almost nothing: the layout table is empty and the variable table has only id
 * 0. Every getDataBinder call therefore returns null, and real bindings come from the mappers
 * returned by collectDependencies().
 */
package com.evtavo.thinkbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with no entries, so get() yields 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // With the empty table localizedLayoutId is 0, so the tag check is skipped and null is
    // returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty or null view array returns null before the lookup is attempted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag missing from the empty map both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVar = InnerLayoutIdLookup.sKeys.get(tag);
    int tmpRtn;
    if (tmpVar == null) {
      tmpRtn = 0;
      return tmpRtn;
    }
    tmpRtn = tmpVar.intValue();
    return tmpRtn;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to a name ("_all"); SparseArray.get returns null for any other id.
    String tmpVar = InnerBrLookup.sKeys.get(localId);
    return tmpVar;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data-binding base adapters mapper and the com.chad.library mapper are registered here as
    // dependencies.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
