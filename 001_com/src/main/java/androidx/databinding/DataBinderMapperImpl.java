package androidx.databinding;

/**
 * Written as the data-binding compiler writes it for the app: DataBindingUtil creates this mapper, which
 * merges the module mappers of the app (each adds its own dependencies through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renvenix.x431.diag.DataBinderMapperImpl());
    addMapper(new com.evtavo.main.DataBinderMapperImpl());
    addMapper(new com.evtavo.thinkbase.DataBinderMapperImpl());
  }
}
