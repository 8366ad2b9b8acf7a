/*
 * Maps layout resource ids to data binding classes for seventeen fragment layouts. A static
 * SparseIntArray turns each layout resource id into a small internal constant. The single-view
 * getDataBinder switches on that constant, checks the root view's tag against the one tag string
 * that layout expects, and builds the matching binding class. It throws when the tag is missing or
 * different. Layout ids that are not in the table give null. The multi-view overload only checks
 * tags and returns null whenever it does not throw. collectDependencies returns a list holding one
 * base-adapters mapper.
 */
package com.ixnevel.torvenor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.torvenor.androidtv.R;

import app.binding.BlockingFragmentBindingImpl;
import app.binding.SignUpEmailFragmentBindingImpl;
import app.binding.SignUpPasswordFragmentBindingImpl;
import app.binding.SpotlightFragmentBindingImpl;
import app.binding.FragmentChoiceBindingImpl;
import app.binding.FragmentSubscribeBindingImpl;
import app.binding.EnvironmentSwitchBindingImpl;
import app.binding.FragmentEpisodeDetailBindingImpl;
import app.binding.FragmentForgotPasswordBindingImpl;
import app.binding.FragmentFranchiseDetailBindingImpl;
import app.binding.HomeFragmentBindingImpl;
import app.binding.LoginEmailFragmentBindingImpl;
import app.binding.LoginPasswordFragmentBindingImpl;
import app.binding.MyTvBindingImpl;
import app.binding.ScheduleBindingImpl;
import app.binding.SearchFragmentBindingImpl;
import app.binding.BrowseAllFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; all lookup data lives in the static table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, and both
	 * getDataBinder methods treat only values above 0 as known layouts. Each new constant must be
	 * positive and unique.
	 */
	private static final int LAYOUT_FRAGMENTBLOCKING = 1;
	private static final int LAYOUT_FRAGMENTBROWSEALL = 2;
	private static final int LAYOUT_FRAGMENTCHOICE = 3;
	private static final int LAYOUT_FRAGMENTENVIRONMENT = 4;
	private static final int LAYOUT_FRAGMENTEPISODEDETAIL = 5;
	private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 6;
	private static final int LAYOUT_FRAGMENTFRANCHISEDETAIL = 7;
	private static final int LAYOUT_FRAGMENTHOME = 8;
	private static final int LAYOUT_FRAGMENTLOGINEMAIL = 9;
	private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 10;
	private static final int LAYOUT_FRAGMENTMYTV = 11;
	private static final int LAYOUT_FRAGMENTSCHEDULE = 12;
	private static final int LAYOUT_FRAGMENTSEARCH = 13;
	private static final int LAYOUT_FRAGMENTSIGNUPEMAIL = 14;
	private static final int LAYOUT_FRAGMENTSIGNUPPASSWORD = 15;
	private static final int LAYOUT_FRAGMENTSPOTLIGHT = 16;
	private static final int LAYOUT_FRAGMENTSUBSCRIBETOACORNTV = 17;
	/**
	 * The key is the generated layout resource id and the value is one of the constants above. It
	 * has exactly one entry per constant.
	 */
	public static final SparseIntArray layoutIds;

	static {
		// The initial capacity of 17 matches the number of puts that follow.
		layoutIds = new SparseIntArray(17);
		layoutIds.put(R.layout.fragment_blocking, LAYOUT_FRAGMENTBLOCKING);
		layoutIds.put(R.layout.fragment_browse_all, LAYOUT_FRAGMENTBROWSEALL);
		layoutIds.put(R.layout.fragment_choice, LAYOUT_FRAGMENTCHOICE);
		layoutIds.put(R.layout.fragment_environment, LAYOUT_FRAGMENTENVIRONMENT);
		layoutIds.put(R.layout.fragment_episode_detail,
				LAYOUT_FRAGMENTEPISODEDETAIL);
		layoutIds.put(R.layout.fragment_forgot_password,
				LAYOUT_FRAGMENTFORGOTPASSWORD);
		layoutIds.put(R.layout.fragment_franchise_detail,
				LAYOUT_FRAGMENTFRANCHISEDETAIL);
		layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
		layoutIds.put(R.layout.fragment_login_email, LAYOUT_FRAGMENTLOGINEMAIL);
		layoutIds.put(R.layout.fragment_login_password,
				LAYOUT_FRAGMENTLOGINPASSWORD);
		layoutIds.put(R.layout.fragment_my_tv, LAYOUT_FRAGMENTMYTV);
		layoutIds.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
		layoutIds.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
		layoutIds
				.put(R.layout.fragment_sign_up_email, LAYOUT_FRAGMENTSIGNUPEMAIL);
		layoutIds.put(R.layout.fragment_sign_up_password,
				LAYOUT_FRAGMENTSIGNUPPASSWORD);
		layoutIds.put(R.layout.fragment_spotlight, LAYOUT_FRAGMENTSPOTLIGHT);
		layoutIds.put(R.layout.fragment_subscribe_to_acorn_tv,
				LAYOUT_FRAGMENTSUBSCRIBETOACORNTV);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
			View view, int layoutId) {
		// For example, R.layout.fragment_home maps to 8 and reaches the home case. An id with no
		// entry gives the default 0, fails the check below, and the method returns null.
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			// The tag is read only for known layouts, so an unknown layout with a tagless view
			// still returns null instead of throwing.
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			// Each case accepts exactly one tag: the layout name prefixed with "layout/" and
			// suffixed with "_0". Any other tag, even one for the same layout, throws
			// IllegalArgumentException with the received tag in its message. Every case either
			// returns or throws, so none falls through.
			switch (localizedLayoutId) {
			case LAYOUT_FRAGMENTBLOCKING: {
				// equals is called on the literal, so a tag that is not a String simply fails the
				// match and reaches the throw.
				if ("layout/fragment_blocking_0".equals(tag)) {
					return new BlockingFragmentBindingImpl(bindingComponent,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_blocking is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTBROWSEALL: {
				if ("layout/fragment_browse_all_0".equals(tag)) {
					return new BrowseAllFragmentBindingImpl(bindingComponent,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_browse_all is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTCHOICE: {
				if ("layout/fragment_choice_0".equals(tag)) {
					return new FragmentChoiceBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_choice is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTENVIRONMENT: {
				if ("layout/fragment_environment_0".equals(tag)) {
					// The binding class name here does not follow the layout name, so a rename has
					// to keep this pairing by hand.
					return new EnvironmentSwitchBindingImpl(bindingComponent,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_environment is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTEPISODEDETAIL: {
				if ("layout/fragment_episode_detail_0".equals(tag)) {
					// When a layout is renamed, its table entry, this tag literal and the error
					// text must all change together.
					return new FragmentEpisodeDetailBindingImpl(
							bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_episode_detail is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTFORGOTPASSWORD: {
				if ("layout/fragment_forgot_password_0".equals(tag)) {
					return new FragmentForgotPasswordBindingImpl(
							bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_forgot_password is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTFRANCHISEDETAIL: {
				if ("layout/fragment_franchise_detail_0".equals(tag)) {
					return new FragmentFranchiseDetailBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_franchise_detail is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTHOME: {
				if ("layout/fragment_home_0".equals(tag)) {
					// Home uses the same check-then-construct pattern as every other case.
					return new HomeFragmentBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_home is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTLOGINEMAIL: {
				if ("layout/fragment_login_email_0".equals(tag)) {
					return new LoginEmailFragmentBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_login_email is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTLOGINPASSWORD: {
				if ("layout/fragment_login_password_0".equals(tag)) {
					return new LoginPasswordFragmentBindingImpl(bindingComponent,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_login_password is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTMYTV: {
				if ("layout/fragment_my_tv_0".equals(tag)) {
					// The binding class is chosen only by the constant. The view itself is not
					// inspected beyond its tag.
					return new MyTvBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_my_tv is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTSCHEDULE: {
				if ("layout/fragment_schedule_0".equals(tag)) {
					return new ScheduleBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_schedule is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTSEARCH: {
				if ("layout/fragment_search_0".equals(tag)) {
					// The search layout's binding is built from the given component and root view,
					// like the others.
					return new SearchFragmentBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_search is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTSIGNUPEMAIL: {
				if ("layout/fragment_sign_up_email_0".equals(tag)) {
					return new SignUpEmailFragmentBindingImpl(bindingComponent,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_sign_up_email is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTSIGNUPPASSWORD: {
				if ("layout/fragment_sign_up_password_0".equals(tag)) {
					// The sign-up password case mirrors the login password case but maps to its
					// own binding class.
					return new SignUpPasswordFragmentBindingImpl(
							bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_sign_up_password is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTSPOTLIGHT: {
				if ("layout/fragment_spotlight_0".equals(tag)) {
					return new SpotlightFragmentBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_spotlight is invalid. Received: "
								+ tag);
			}
			case LAYOUT_FRAGMENTSUBSCRIBETOACORNTV: {
				if ("layout/fragment_subscribe_to_acorn_tv_0".equals(tag)) {
					// This is the second case whose binding class name differs from its layout
					// name.
					return new FragmentSubscribeBindingImpl(bindingComponent,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for fragment_subscribe_to_acorn_tv is invalid. Received: "
								+ tag);
			}
			}
		}
		// Reached only when the layout id has no table entry, or when a constant is in the table
		// with no matching case in the switch.
		return null;
	}

	/**
	 * Overload for bindings that span several root views. None of the seventeen layouts is handled
	 * here, so the result is null on every path that does not throw.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
			View[] views, int layoutId) {
		// A null or empty array returns null before any lookup, so views[0] below always exists.
		if (views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = layoutIds.get(layoutId);
		if (localizedLayoutId > 0) {
			// Only the first view's tag is checked. A known layout whose first view has no tag
			// throws, while a tagged one still gets null.
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// The capacity of 1 matches the single mapper added.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		// The base-adapters mapper is written with its full package name because it has the same
		// simple name as this class.
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}
}
