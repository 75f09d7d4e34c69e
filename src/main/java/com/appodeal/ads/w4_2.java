package com.appodeal.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;

import bindings.ToolbarBinding;

/**
 * View binding of the stop detail layout (fragment_stop_detail).
 */
public final class w4_2 {
   public final LinearLayout root;
   public final BannerView d;
   public final RecyclerView e;
   public final TabLayout f;
   public final ToolbarBinding g;

   private w4_2(LinearLayout root) {
      this.root = root;
      this.d = root.findViewById(R.id.banner);
      this.e = root.findViewById(R.id.timetable_list);
      this.f = root.findViewById(R.id.tabs);
      this.g = new ToolbarBinding((Toolbar) root.findViewById(R.id.toolbar));
   }

   public static w4_2 o(LayoutInflater inflater, ViewGroup parent) {
      return new w4_2((LinearLayout) inflater.inflate(R.layout.fragment_stop_detail, parent, false));
   }

   public LinearLayout n() {
      return this.root;
   }
}
