package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter for a tab strip: one fragment and one title per page.
 *
 * Pages added with a title are keyed by [makeFragmentTag] of that title, other pages by their
 * position, so [findFragment] can find a page's fragment that the FragmentManager restored after
 * recreation.
 */
class TabsPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * fragments and itemIds grow together, one entry per page. titles can also grow through
     * addTitle.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String?>()
    private val itemIds = ArrayList<Long>()

    /** Adds a page whose title was (or will be) given by [addTitle]; it is keyed by its position. */
    fun addFragment(fragment: Fragment) {
        // Position key: the page count before this add, so the first page gets 0.
        itemIds.add(fragments.size.toLong())
        fragments.add(fragment)
    }

    /** Adds a page with its title; it is keyed by [makeFragmentTag] of the title. */
    fun addFragment(fragment: Fragment, title: String?) {
        itemIds.add(makeFragmentTag(title))
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * Titles pair with pages by index, so untitled pages and their titles must be added in the
     * same order.
     */
    fun addTitle(title: String?) {
        titles.add(title)
    }

    /** Replaces the shown titles, e.g. after the counts in them changed. */
    fun updateTitles(newTitles: List<String?>) {
        // Pages and their keys stay the same. Only the titles are replaced.
        titles.clear()
        titles.addAll(newTitles)
        notifyDataSetChanged()
    }

    /** Position of the page with this title, or -1. */
    fun getPositionOf(title: String?): Int = titles.indexOf(title)

    /** A stable page key for a tab title, outside the range of positions. */
    fun makeFragmentTag(title: String?): Long = (title.hashCode().toLong() and 0xffffffffL) or (1L shl 32)

    /**
     * A null title, for example, hashes to 0 and gets 4294967296 (1 shl 32). Every title key lies
     * in 2^32..2^33-1, above any position.
     */
    fun makeTag(title: String?): Long = makeFragmentTag(title)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * FragmentPagerAdapter builds each fragment's tag from this id, so a page's id must stay the
     * same across recreation.
     */
    override fun getItemId(position: Int): Long = itemIds[position]

    /**
     * Returns null when there are fewer titles than pages.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    companion object {
        /** The fragment a FragmentPagerAdapter added for page [itemId] of the pager [viewPagerId], if any. */
        @JvmStatic
        fun findFragment(fragmentManager: FragmentManager, viewPagerId: Int, itemId: Long): Fragment? =
            fragmentManager.findFragmentByTag("android:switcher:$viewPagerId:$itemId")

        // For pages added without a title, whose id is their position.
        @JvmStatic
        fun findFragment(fragmentManager: FragmentManager, viewPagerId: Int, position: Int): Fragment? =
            findFragment(fragmentManager, viewPagerId, position.toLong())
    }
}
