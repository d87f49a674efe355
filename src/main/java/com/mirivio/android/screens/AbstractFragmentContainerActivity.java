/*
 * Base activity that hosts one slide-out fragment, which a subclass must place in mCurrentFragment
 * before this onCreate reaches its null check. If the fragment is set, it inflates the container
 * layout, puts the fragment into it, and sets the toolbar title from the fragment along with an up
 * button. Otherwise the activity finishes at once. Activity results are forwarded to the hosted
 * fragment before the superclass handles them.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;

import com.mirivio.android.R;
import com.mirivio.android.databinding.FragmentSlideOutContainerBinding;

public abstract class AbstractFragmentContainerActivity extends AppCompatKoboActivity {
    protected SlideOutFragmentInterface mCurrentFragment;
    FragmentSlideOutContainerBinding layoutBinding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (mCurrentFragment != null) {
            layoutBinding = FragmentSlideOutContainerBinding.inflate(getLayoutInflater());
            setContentView(layoutBinding.getRoot());

            loadFragment(mCurrentFragment);

            // The toolbar is installed as the action bar before the title and up button are set on
            // it.
            setSupportActionBar(layoutBinding.fragmentContainerToolbar);

            getSupportActionBar().setTitle(mCurrentFragment.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            finish();
        }
    }

    /**
     * Prefers the support fragment. The platform fragment manager is used only when
     * getSupportFragment returns null, so getFragment must then return a fragment.
     */
    private void loadFragment(SlideOutFragmentInterface sofi) {
        if (sofi.getSupportFragment() != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sofi.getSupportFragment()).commit();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, sofi.getFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch follows the same support-first rule as loadFragment, so the result reaches the
        // fragment that was actually shown.
        if (mCurrentFragment != null) {
            if (mCurrentFragment.getSupportFragment() != null) {
                mCurrentFragment.getSupportFragment().onActivityResult(requestCode, resultCode, data);
            } else {
                mCurrentFragment.getFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
