/*
 * Lists the words marked as favourite in the app's dbHelper, or shows a no-words message when
 * there are none. The list is rebuilt in onResume, so it reflects favourites changed while another
 * screen was in front. onViewCreated loads an ad into fbadsFav and wires the back button, which
 * closes the host activity.
 */
package com.app.englishdictionary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.base.analytics.Analytics
import com.app.englishdictionary.MainApplicationClass
import com.app.englishdictionary.adapter.HomeFirstAdapter
import com.app.englishdictionary.frch_utils.AllInOneAdsUtils
import com.translate.dictionary.englishdictionary.R

class FavouriteFragment : Fragment() {
    /**
     * Nullable, but loadFavourites forces dbHelper.favorites with !!.
     */
    private var app: MainApplicationClass? = MainApplicationClass.getInstance()
    lateinit var allInOneAdsUtils: AllInOneAdsUtils

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favourite, container, false)
    }

    /**
     * onResume always comes after onViewCreated, so requireView() is valid here; reloading each
     * time picks up favourites changed elsewhere.
     */
    override fun onResume() {
        loadFavourites()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        allInOneAdsUtils = AllInOneAdsUtils(activity)
        allInOneAdsUtils.loadAd(requireView().findViewById<FrameLayout>(R.id.fbadsFav))
        setBackClickListener()
    }

    fun loadFavourites() {
        val wordEntries =
            app?.dbHelper?.favorites!!
        val noWordsTxt = requireView().findViewById<TextView>(R.id.no_words_txt)

        // An empty result, such as size 0, shows no_words_txt and hides the list; otherwise each
        // call sets a new adapter built from the fresh entries.
        if (wordEntries.size > 0) {
            noWordsTxt.visibility = View.GONE
            val favRv = requireView().findViewById<RecyclerView?>(R.id.favRv)
            favRv?.visibility = View.VISIBLE
            // The layout manager takes the application object as its context, not the activity.
            favRv?.layoutManager = LinearLayoutManager(app)
            favRv?.setHasFixedSize(true)
            favRv?.adapter = HomeFirstAdapter(wordEntries, this.activity!!)
        } else {
            noWordsTxt.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView?>(R.id.favRv)?.visibility = View.GONE
        }
    }

    /**
     * Unlike DetailedFragment, back finishes the whole host activity instead of popping the
     * fragment back stack.
     */
    fun setBackClickListener() {
        requireView().findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            activity?.finish()

            if (Analytics.isEnabled()) {
                Analytics.track()
                Analytics.reset()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun getParam2Key(): String {
            return ARG_PARAM2
        }

        @JvmStatic
        fun getParam1Key(): String {
            return ARG_PARAM1
        }

        /**
         * The two parameters are stored in the arguments under "param1" and "param2".
         */
        fun newInstance(param1: String, param2: String): FavouriteFragment {
            val fragment = FavouriteFragment()
            val args = Bundle()
            args.putString(getParam1Key(), param1)
            args.putString(getParam2Key(), param2)
            fragment.arguments = args
            return fragment
        }
    }
}
