/*
 * Maps between layout resource ids, the tag strings on bound layout roots and binding classes, and
 * turns BR variable ids back into names. getDataBinder reads the root view's tag and picks the
 * branch for layoutId. It constructs that layout's binding only when the tag equals
 * "layout/<name>_0". getLayoutId is the reverse lookup from such a tag to the id. Both lookups
 * list the same fifteen layouts and must be kept in step: a layout added to only one of them can
 * be bound by id but not found by tag, or the reverse.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.ChatFragmentBinding2;
import app.databinding.CourseItemBinding;
import app.databinding.HeaderItemBinding;
import app.databinding.SectionItemBinding;
import app.databinding.IncludeGotItLayoutBinding;
import app.databinding.LiveSessionBinding;
import app.databinding.MessageBlockedPanelBinding;
import app.databinding.MessagePanelBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.FragmentHmsChatBinding;
import app.databinding.HmsRoomFragmentBinding;
import app.databinding.HmsSettingsFragmentBinding;
import app.databinding.ParticipantItemBinding;
import app.databinding.RoomFragmentBinding;

import co.thor.irjez.BR;
import co.thor.irjez.R;

/**
 * The mapper DataBindingUtil loads by this name: from a layout id, and the layout tag on the
 * inflated root, to the binding class for that layout. The build tools would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns null for a layout id not listed here, and throws for a listed id whose root carries a
   * different tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag check comes before any layout match, so even an unlisted layout throws when its root
    // has no tag, rather than reaching the final null.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each branch pairs a layout id with its one expected tag. equals is called on the literal, so
    // a non-String tag fails the match and reaches the exception, whose message shows the tag
    // received.
    if (layoutId == R.layout.chat_fragment) {
      if ("layout/chat_fragment_0".equals(tag)) {
        return new ChatFragmentBinding2(component, view);
      }
      throw new IllegalArgumentException("The tag for chat_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.message_panel) {
      if ("layout/message_panel_0".equals(tag)) {
        return new MessagePanelBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for message_panel is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.message_blocked_panel) {
      if ("layout/message_blocked_panel_0".equals(tag)) {
        return new MessageBlockedPanelBinding(component, view);
      }
      throw new IllegalArgumentException(
          "The tag for message_blocked_panel is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.include_got_it_layout) {
      if ("layout/include_got_it_layout_0".equals(tag)) {
        return new IncludeGotItLayoutBinding(component, view);
      }
      throw new IllegalArgumentException(
          "The tag for include_got_it_layout is invalid. Received: " + tag);
    }
    // Binding classes are chosen by this table, not by the layout name: item_header_bundle_layout
    // builds HeaderItemBinding and item_recommend_course builds CourseItemBinding.
    if (layoutId == R.layout.item_header_bundle_layout) {
      if ("layout/item_header_bundle_layout_0".equals(tag)) {
        return new HeaderItemBinding(component, view);
      }
      throw new IllegalArgumentException(
          "The tag for item_header_bundle_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_section_layout) {
      if ("layout/item_section_layout_0".equals(tag)) {
        return new SectionItemBinding(component, view);
      }
      throw new IllegalArgumentException(
          "The tag for item_section_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_recommend_course) {
      if ("layout/item_recommend_course_0".equals(tag)) {
        return new CourseItemBinding(component, view);
      }
      throw new IllegalArgumentException(
          "The tag for item_recommend_course is invalid. Received: " + tag);
    }
    // livea
    if (layoutId == R.layout.live_session) {
      if ("layout/live_session_0".equals(tag)) {
        return new LiveSessionBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for live_session is invalid. Received: " + tag);
    }
    // livef
    if (layoutId == R.layout.settings_fragment) {
      if ("layout/settings_fragment_0".equals(tag)) {
        return new SettingsFragmentBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.room_fragment) {
      if ("layout/room_fragment_0".equals(tag)) {
        return new RoomFragmentBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for room_fragment is invalid. Received: " + tag);
    }
    // ParticipantItemBinding is built here and again for item_hms_liveclass_people_layout, so one
    // binding class is used for both participant row layouts.
    if (layoutId == R.layout.item_liveclass_people_layout) {
      if ("layout/item_liveclass_people_layout_0".equals(tag)) {
        return new ParticipantItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for item_liveclass_people_layout is invalid. Received: " + tag);
    }
    // liveb
    if (layoutId == R.layout.fragment_hms_chat) {
      if ("layout/fragment_hms_chat_0".equals(tag)) {
        return new FragmentHmsChatBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_hms_chat is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.hms_room_fragment) {
      if ("layout/hms_room_fragment_0".equals(tag)) {
        return new HmsRoomFragmentBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for hms_room_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.hms_settings_fragment) {
      if ("layout/hms_settings_fragment_0".equals(tag)) {
        return new HmsSettingsFragmentBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for hms_settings_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_hms_liveclass_people_layout) {
      if ("layout/item_hms_liveclass_people_layout_0".equals(tag)) {
        return new ParticipantItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for item_hms_liveclass_people_layout is invalid. Received: " + tag);
    }
    // Reached only for a layout id that no branch lists.
    return null;
  }

  /** None of these layouts has a merge root, so no binding spans several root views. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Inverse of the tag checks above: turns the tag written on a bound layout's root back into its
   * layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, which is never a valid resource id, so 0 reads as no
    // match.
    if (tag == null) {
      return 0;
    }
    // Switching on a String compares with equals, so the case labels must match the tags tested in
    // getDataBinder exactly, including the _0 suffix.
    switch (tag) {
      case "layout/chat_fragment_0":
        return R.layout.chat_fragment;
      case "layout/message_panel_0":
        return R.layout.message_panel;
      case "layout/message_blocked_panel_0":
        return R.layout.message_blocked_panel;
      case "layout/include_got_it_layout_0":
        return R.layout.include_got_it_layout;
      case "layout/item_header_bundle_layout_0":
        return R.layout.item_header_bundle_layout;
      case "layout/item_section_layout_0":
        return R.layout.item_section_layout;
      case "layout/item_recommend_course_0":
        return R.layout.item_recommend_course;
      case "layout/live_session_0":
        return R.layout.live_session;
      case "layout/settings_fragment_0":
        return R.layout.settings_fragment;
      case "layout/room_fragment_0":
        return R.layout.room_fragment;
      case "layout/item_liveclass_people_layout_0":
        return R.layout.item_liveclass_people_layout;
      case "layout/fragment_hms_chat_0":
        return R.layout.fragment_hms_chat;
      case "layout/hms_room_fragment_0":
        return R.layout.hms_room_fragment;
      case "layout/hms_settings_fragment_0":
        return R.layout.hms_settings_fragment;
      case "layout/item_hms_liveclass_people_layout_0":
        return R.layout.item_hms_liveclass_people_layout;
      default:
        return 0;
    }
  }

  /**
   * Turns a BR variable id into the variable's name. The switch requires each case label to be a
   * constant expression, which BR's fields are.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      // _all stands for every variable at once and is listed so that it too has a name.
      case BR._all:
        return "_all";
      case BR.primaryText:
        return "primaryText";
      case BR.secondaryText:
        return "secondaryText";
      case BR.emblem:
        return "emblem";
      case BR.heading:
        return "heading";
      case BR.key:
        return "key";
      case BR.viewModel:
        return "viewModel";
      // Ids not listed give null rather than a placeholder name.
      default:
        return null;
    }
  }
}
