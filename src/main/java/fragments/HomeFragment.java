/*
 * Inflates the home layout and points each tile at NavigationMenu.navigate with a fixed
 * destination index. It then shows the profile and notification tiles only when UserPrefs reports
 * a signed-in user, and the sign-in tile only when none is signed in.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.NavigationMenu;
import app.core.UserPrefs;

import com.lorvinex.R;

/** The home screen: the destinations of the side menu, as tiles. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        NavigationMenu menu = new NavigationMenu(requireContext().getApplicationContext(), requireActivity());
        boolean loggedIn = new UserPrefs(requireContext()).isLoggedIn();
        // Must match destinations below in length and order: tile i navigates to destinations[i].
        int[] tiles = {R.id.homeProfile, R.id.homeServices, R.id.homeNews, R.id.homeMap, R.id.homeComplaints,
                R.id.homeLicences, R.id.homeNotifications, R.id.homeSignIn, R.id.homeRadio};
        // the NavigationMenu.navigate ids of the tiles above
        int[] destinations = {0, 1, 2, 3, 4, 5, 8, 9, 11};
        for (int i = 0; i < tiles.length; i++) {
            // Copied into an effectively final local, since the lambda cannot capture the changing
            // i.
            int destination = destinations[i];
            view.findViewById(tiles[i]).setOnClickListener(v -> menu.navigate(destination));
        }
        int member = loggedIn ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.homeProfile).setVisibility(member);
        view.findViewById(R.id.homeNotifications).setVisibility(member);
        view.findViewById(R.id.homeSignIn).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        return view;
    }
}
