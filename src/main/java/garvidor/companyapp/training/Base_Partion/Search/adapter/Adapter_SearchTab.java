/*
 * Builds one text tab per page of the strip's ViewPager, reading the titles and the count from the
 * pager's adapter on each bind, so that adapter must be set before the strip lays out. The
 * selected tab is tinted, and a tap moves the pager to that tab's page.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/** The search screen's tab strip: the pager's page titles; a tap selects that page. */
public class Adapter_SearchTab extends RecyclerTabLayout.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * The library keeps the pager, and getViewPager returns it below.
     */
    public Adapter_SearchTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // Each tab is a quarter of the screen width, so a 1080-pixel screen gives each tab 270
        // pixels.
        tab.setLayoutParams(new ViewGroup.LayoutParams(Global.getSizeScreen(context) / 4, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(tab) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        // A tab counts as selected only when its position equals the strip's indicator position.
        boolean selected = position == getCurrentIndicatorPosition();
        tab.setText(getViewPager().getAdapter().getPageTitle(position));
        tab.setTextColor(ContextCompat.getColor(context, selected ? R.color.tab_selected : R.color.tab_normal));
        // The position is read when the tab is tapped, not captured at bind, so it follows the
        // holder's current place in the list.
        tab.setOnClickListener(v -> getViewPager().setCurrentItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return getViewPager().getAdapter().getCount();
    }
}
