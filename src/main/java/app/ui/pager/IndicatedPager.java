package app.ui.pager;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalbebex.backbeatcompanion.ui.common.viewpager.PageIndicatorView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * setPageIndicator must run before addFragment, which calls the indicator without a null check.
 */
public abstract class IndicatedPager extends ViewPager {

    public interface PageChangeListener {
        void onPageChanged(int oldIndex, int newIndex);
    }

    public PageChangeListener pageListener;

    /**
     * Starts at 0, so the first reported change has old index 0.
     */
    public int lastPage;

    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }
    }

    public PageIndicatorView indicator;
    public FragmentAdapter pagerAdapter;
    public boolean swipeEnabled = true;
    public List<PagerPage> fragments = new ArrayList<>();
    public List<PagerPage> getFragments() { return fragments; }

    public IndicatedPager(Context context) {
        this(context, null);
    }

    public IndicatedPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // set up a page change listener so the PageIndicatorView reflects the UI

        super.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                if (indicator != null) {
                    // Whole page index plus fraction; e.g. page 1 scrolled 30% gives progress 1.3.
                    indicator.setProgress(pos + posOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int pos) {
                final int oldIndex = lastPage;
                // lastPage is updated before the listener runs, so it already holds the new index.
                lastPage = pos;
                PageChangeListener listener = pageListener;
                if (listener != null) {
                    listener.onPageChanged(oldIndex, pos);
                }
            }
        });

        // find the hosting activity and create the adapter from its fragment manager

        FragmentActivity activity = null;
        // If no AppCompatActivity is found in the wrapper chain, activity stays null and the adapter line
        // throws NullPointerException.
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                activity = (AppCompatActivity)context;
                break;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        pagerAdapter = new FragmentAdapter(activity.getSupportFragmentManager());
        super.setAdapter(pagerAdapter);
    }

    /**
     * Configure the page change listener.
     */
    public void setPageChangeListener(PageChangeListener listener)
    {
        pageListener = listener;
    }

    /**
     * Configure the pager with the page indicator view.
     */
    public void setPageIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
        // Page count and visibility are kept in step with addFragment; INVISIBLE still reserves
        // the indicator's space.
        this.indicator.setNumPages(fragments.size());

        // If just one tab, no need to see the pages

        this.indicator.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // Set starting page

        indicator.setCurrentPage(this.getCurrentItem());
        indicator.setProgress(0);
    }

    /**
     * Enable or disable swipe scrolling. Auto-scrolled pages, etc, remain operative.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so the view's own enabled state never changes here.
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swipe disabled, touches are neither intercepted nor consumed, so other views
        // receive them.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    public void addFragment(final PagerPage page) {
        // Duplicates are not checked; the same page added twice is counted twice.
        this.fragments.add(page);
        this.indicator.setNumPages(this.fragments.size());

        // If just one tab, no need to see the pages

        this.indicator.setVisibility(this.fragments.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        // Associate the page with this pager and refresh the pager content

        page.pager = this;
        pagerAdapter.notifyDataSetChanged();
    }
}
