/*
 * Inflates fragment_stop_detail and looks up its banner, timetable list, tabs and toolbar once, in
 * the constructor, so StopDetailObserver reaches them as fields.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.BannerView;
import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;

/**
 * View binding of the stop detail layout (fragment_stop_detail).
 */
public final class FragmentStopDetailBinding {
   private final LinearLayout root;
   public final BannerView banner;
   public final RecyclerView timetableList;
   public final TabLayout tabs;
   public final ToolbarBinding toolbar;

   private FragmentStopDetailBinding(LinearLayout root) {
      this.root = root;
      // findViewById gives null for an id missing from the layout, and the field then stays null.
      this.banner = root.findViewById(R.id.banner);
      this.timetableList = root.findViewById(R.id.timetable_list);
      this.tabs = root.findViewById(R.id.tabs);
      this.toolbar = new ToolbarBinding((Toolbar) root.findViewById(R.id.toolbar));
   }

   public static FragmentStopDetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // attachToRoot is false, so the caller adds the returned root itself. The layout's root must
      // be a LinearLayout, or the cast throws.
      return new FragmentStopDetailBinding((LinearLayout) inflater.inflate(R.layout.fragment_stop_detail, parent, false));
   }

   public LinearLayout getRoot() {
      return this.root;
   }
}
