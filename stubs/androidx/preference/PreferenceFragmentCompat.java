// Stand-in for the AndroidX preference library's PreferenceFragmentCompat, on the framework
// Fragment: inflates the preference XML, lists it in a ListView, starts activities for result.
package androidx.preference;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PreferenceFragmentCompat extends Fragment {
    private PreferenceManager preferenceManager;
    private final Map<Integer, Object[]> results = new HashMap<>();
    private ListView list;
    private String scrollKey;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity());
        // The root key is always null here, while the library passes the fragment's root-key
        // argument.
        onCreatePreferences(savedInstanceState, null);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * The root key is ignored here, while PreferenceFragmentCompat roots the screen at the
     * PreferenceScreen with that key and throws if there is none.
     */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        preferenceManager.screen = preferenceManager.inflate(preferencesResId);
    }

    public PreferenceGroup getPreferenceScreen() {
        return preferenceManager.screen;
    }

    public Preference findPreference(CharSequence key) {
        PreferenceGroup screen = getPreferenceScreen();
        return screen == null ? null : screen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        // Only the screen's direct children get rows, while the library's adapter also lists the
        // preferences inside categories.
        final List<Preference> items = getPreferenceScreen() == null
                ? new ArrayList<>() : getPreferenceScreen().children;
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                return AdapterView.ITEM_VIEW_TYPE_IGNORE;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return items.get(position).getView(parent.getContext());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> items.get(position).performClick());
        if (scrollKey != null) {
            scrollToPreference(scrollKey);
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
    }

    /** Selects the preference's row on the list; before the list exists, once it is made. */
    public void scrollToPreference(String key) {
        scrollKey = key;
        if (list == null || getPreferenceScreen() == null) {
            return;
        }
        int position = getPreferenceScreen().children.indexOf(findPreference(key));
        if (position >= 0) {
            list.setSelection(position);
            scrollKey = null;
        }
    }

    /**
     * Results reach only this fragment instance's map, while the library's registry also delivers
     * them to a re-created fragment.
     */
    public ActivityResultLauncher<Intent> registerForActivityResult(StartActivityForResult contract,
            ActivityResultCallback<ActivityResult> callback) {
        final int requestCode = results.size() + 1;
        results.put(requestCode, new Object[]{contract, callback});
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input) {
                startActivityForResult(contract.createIntent(getActivity(), input), requestCode);
            }

            @Override
            public void unregister() {
                results.remove(requestCode);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] entry = results.get(requestCode);
        if (entry != null) {
            ((ActivityResultCallback<ActivityResult>) entry[1])
                    .onActivityResult(((StartActivityForResult) entry[0]).parseResult(resultCode, data));
        }
    }
}
