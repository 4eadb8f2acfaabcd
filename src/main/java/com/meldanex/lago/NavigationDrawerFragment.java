/*
 * Builds the drawer's list from the notification rows followed by one row per MENU_TITLES entry,
 * and reports a tapped row's list position to the host activity, which must implement
 * NavigationDrawerCallbacks. The host calls setUp with the drawer container and its DrawerLayout,
 * then calls setupNavigationDrawerList whenever the notifications change. onCreateView must have
 * run first, because that method updates the list's adapter. Positions passed on are raw list
 * positions, so the first menu row sits at the number of notification rows.
 */
package com.meldanex.lago;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldanex.lago.util.NavigationDrawerItemTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer: the notification rows first, then the menu rows.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Menu rows in the order of the cases in MainActivity.onNavigationDrawerItemSelected.
     */
    private static final int[] MENU_TITLES = {R.string.navigation_menu_title_1, R.string.navigation_menu_title_2,
            R.string.navigation_menu_title_3, R.string.navigation_menu_title_4, R.string.navigation_menu_title_5,
            R.string.navigation_menu_title_6};

    /**
     * Implemented by the host activity; it receives the list position, which counts the
     * notification rows, not the menu index.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerListView;
    /**
     * The adapter's backing list; it is refilled in place so the adapter keeps seeing the same
     * list object.
     */
    private final List<NavigationDrawerItemTemplate> mItems = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Resource id 0 is passed because getView inflates its own row layout.
        mDrawerListView.setAdapter(new ArrayAdapter<NavigationDrawerItemTemplate>(getActivity(), 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given, so scrolling does not inflate a view
                // per row.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.navigation_drawer_item, parent, false);
                NavigationDrawerItemTemplate item = getItem(position);
                ((ImageView) row.findViewById(R.id.drawer_item_icon)).setImageResource(item.getIcon());
                ((TextView) row.findViewById(R.id.drawer_item_title)).setText(item.getTitle());
                // Menu rows carry null date and details, so these two views are hidden for them.
                showText((TextView) row.findViewById(R.id.drawer_item_date), item.getDate());
                showText((TextView) row.findViewById(R.id.drawer_item_details), item.getDetails());
                return row;
            }
        });
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    private static void showText(TextView textView, String text) {
        textView.setText(text);
        // Null hides the view with GONE so it takes no space; an empty string still leaves it
        // visible.
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the notifications followed by the menu; the first time also selects the first menu row.
     */
    public void setupNavigationDrawerList(List<NavigationDrawerItemTemplate> notifications, boolean firstTime) {
        // Rebuilt from scratch on each call, so earlier rows never pile up.
        mItems.clear();
        mItems.addAll(notifications);
        for (int title : MENU_TITLES) {
            mItems.add(new NavigationDrawerItemTemplate(NavigationDrawerItemTemplate.TYPE_MENU, 0, getString(title), null, null));
        }
        ((ArrayAdapter) mDrawerListView.getAdapter()).notifyDataSetChanged();
        if (firstTime) {
            // The first menu row follows the notifications: with one notification it is position
            // 1, with none it is 0.
            selectItem(notifications.size());
        }
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    private void selectItem(int position) {
        // Before setUp there is no DrawerLayout, so the selection is only reported.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    public void showSelectedItem(int position) {
        mDrawerListView.setItemChecked(position, true);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void toggleNavigationDrawer() {
        if (isDrawerOpen()) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        } else {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }
}
