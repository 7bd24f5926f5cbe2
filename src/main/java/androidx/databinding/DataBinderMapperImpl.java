/*
 * Maps the app's two data-binding layouts to their binding classes. getDataBinder builds a binding
 * only when both the layout id and the root view's tag match, and getLayoutId goes back from a tag
 * to its layout id. Property ids become names through BR_NAMES.
 */
package androidx.databinding;

import android.view.View;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.databinding.InputSectionSnapperBindingImpl;
import com.nortaza.rafalemaxtvtvboxapp.databinding.InputToggleBindingImpl;

/** What data binding generates for the app: its two data-binding layouts and their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexed by BR id, so id 3 gives "title"; the order must follow BR's numbering.
   */
  private static final String[] BR_NAMES = {"_all", "input", "maxSliderValue", "title", "value", "valuePercent", "valueString"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.input_toggle && "layout/input_toggle_0".equals(tag)) {
      return new InputToggleBindingImpl(component, view);
    }
    if (layoutId == R.layout.input_section_snapper && "layout/input_section_snapper_0".equals(tag)) {
      return new InputSectionSnapperBindingImpl(component, view);
    }
    // A known layout with an unexpected tag throws; null is left for layouts this mapper doesn't
    // know.
    if (layoutId == R.layout.input_toggle || layoutId == R.layout.input_section_snapper) {
      throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/input_toggle_0".equals(tag)) return R.layout.input_toggle;
    if ("layout/input_section_snapper_0".equals(tag)) return R.layout.input_section_snapper;
    // 0 means the tag names neither layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}
