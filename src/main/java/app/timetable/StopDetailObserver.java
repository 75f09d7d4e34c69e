/*
 * Drives the stop detail screen from three LiveData sources, with one observer instance per
 * source, chosen by mode. The mode 0 instance is also the listener of the day-type tabs. It
 * rebuilds the tabs from the calendars. Each tab selection swaps the observed times to that
 * calendar's service and hands them to a fresh mode 2 instance, which builds the timetable list.
 * calendars and times live only on the mode 0 instance, so onTabSelected relies on mode 0 having
 * received its list first.
 */
package app.timetable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;
import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.viewmodel.StopViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import bindings.FragmentStopDetailBinding;

/**
 * One observer serves three sources of StopDetailFragment, selected by mode. Mode 0 expects the
 * calendars of the day types valid today and shows one tab for each; mode 1 expects a
 * FavoriteStopFull or null; mode 2 expects the time packs of the selected day type.
 */
public final class StopDetailObserver implements Observer, TabLayout.OnTabSelectedListener {
   public final int mode;
   public final StopDetailFragment fragment;
   /**
    * Set only in mode 0; tab positions index into it, because tabs are added in the list's order.
    */
   private List calendars;
   /**
    * The times observed for the selected tab; replaced on each selection.
    */
   private LiveData times;

   public StopDetailObserver(StopDetailFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      FragmentStopDetailBinding binding = fragment.getBinding();
      switch(this.mode) {
      case 0:
         this.calendars = (List)value;
         // The calendars have arrived, so the loading indicator in the toolbar is hidden.
         binding.getRoot().findViewById(R.id.toolbar_progress_bar).setVisibility(View.GONE);
         // The layout manager is set once; later calendar updates keep it.
         if (binding.timetableList.getLayoutManager() == null) {
            binding.timetableList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
         }

         TabLayout tabs = binding.tabs;
         // The listener is detached while tabs are cleared and rebuilt, so those changes start no
         // loads. It is attached again before the chosen tab is selected.
         tabs.removeOnTabSelectedListener(this);
         tabs.removeAllTabs();
         // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; the shift below turns Monday (2)
         // into 0 and Sunday (1) into 6.
         int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
         // Monday first, as in the calendar rows
         int todayIndex = (today + 5) % 7;
         // Index of the first calendar that runs today; it stays -1 when none does, and the first
         // tab is used instead.
         int selected = -1;
         for(int i = 0; i < this.calendars.size(); ++i) {
            boolean[] days = days((Calendar)this.calendars.get(i));
            // Tabs are added unselected, so the select call below is what starts the first load.
            tabs.addTab(tabs.newTab().setText(dayLabel(fragment.getActivity(), days)), false);
            if (selected < 0 && days[todayIndex]) {
               selected = i;
            }
         }

         tabs.addOnTabSelectedListener(this);
         // With no calendars there is no tab, so no times are observed.
         if (tabs.getTabCount() > 0) {
            // Example: for calendars [weekend, working days] on a Tuesday, todayIndex is 1. The
            // weekend flags are false there and the working days' flag is true, so tab 1 is
            // selected.
            tabs.getTabAt(Math.max(selected, 0)).select();
         }
         break;
      case 1:
         // A null value means the stop is not a favorite.
         fragment.setFavorite(value != null);
         fragment.updateFavoriteIcon();
         break;
      default:
         // The fragment may be detached by the time the times arrive; then no adapter is built.
         FragmentActivity activity = fragment.getActivity();
         if (activity != null) {
            // Rows for this stop are built from the packs; the selected tab position goes to the
            // adapter with them.
            ArrayList rows = TimetableRow.fromTimePacks((List)value, fragment.getStop().getId());
            binding.timetableList.setAdapter(new TimetableRowAdapter(activity, rows, fragment.getRoute().getTransportTypeEnum(), binding.tabs.getSelectedTabPosition()));
         }
      }

   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      // Only the selected day type's departures are observed.
      if (this.times != null) {
         // Drops every observer of the old source registered for the view lifecycle owner,
         // including the mode 2 instance added below.
         this.times.removeObservers(fragment.getViewLifecycleOwner());
      }

      // calendars must hold a calendar at this position, which mode 0 ensures by adding tabs in
      // list order.
      Calendar calendar = (Calendar)this.calendars.get(tab.getPosition());
      StopViewModel viewModel = new ViewModelProvider(fragment).get(StopViewModel.class);
      this.times = viewModel.loadTimes(fragment.getActivity(), fragment.getRoute().getId(), fragment.isDirectionAB(), calendar.getServiceId_(), fragment.getStop().getId());
      // A new mode 2 observer receives the times; this instance keeps serving the tabs.
      this.times.observe(fragment.getViewLifecycleOwner(), new StopDetailObserver(fragment, 2));
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   /** Monday to Sunday. */
   static boolean[] days(Calendar calendar) {
      // The order matters: index i is bit i in dayLabel and the index todayIndex picks.
      return new boolean[]{calendar.getMonday(), calendar.getTuesday(), calendar.getWednesday(), calendar.getThursday(), calendar.getFriday(), calendar.getSaturday(), calendar.getSunday()};
   }

   /**
    * Packs the flags into bits, with Monday at bit 0 and Sunday at bit 6, then names the common
    * patterns; Monday to Friday gives 0b0011111, the working days label.
    */
   static String dayLabel(Context context, boolean[] days) {
      int pattern = 0;
      for(int i = 0; i < days.length; ++i) {
         if (days[i]) {
            pattern |= 1 << i;
         }
      }

      switch(pattern) {
      case 0b1111111:
         return context.getString(R.string.all_days);
      case 0b0011111:
         return context.getString(R.string.working_days);
      case 0b1100000:
         return context.getString(R.string.weekend);
      case 0b0100000:
         return context.getString(R.string.saturday);
      case 0b1000000:
         return context.getString(R.string.sunday);
      case 0b0001111:
         return context.getString(R.string.monday_thursday);
      case 0b0111111:
         return context.getString(R.string.monday_saturday);
      case 0b0011110:
         return context.getString(R.string.tuesday_friday);
      case 0b0010000:
         return context.getString(R.string.friday);
      case 0b0000001:
         return context.getString(R.string.monday);
      default:
         // Any other pattern lists the short names of its days.
         String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
         List<String> labels = new ArrayList<>();
         for(int i = 0; i < days.length; ++i) {
            if (days[i]) {
               // getShortWeekdays is indexed by the java.util.Calendar day constants, Sunday 1 and
               // Monday 2, so index i maps to MONDAY + i, except Sunday at 6. Monday and Wednesday
               // alone give their two short names joined by a comma.
               labels.add(names[i == 6 ? java.util.Calendar.SUNDAY : java.util.Calendar.MONDAY + i]);
            }
         }
         // A calendar with no day set reaches this branch too and gives an empty label.
         return TextUtils.join(", ", labels);
      }
   }
}
