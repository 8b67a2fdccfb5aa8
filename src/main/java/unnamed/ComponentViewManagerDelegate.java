/*
 * Routes named property updates and named commands to the typed setters and command methods of one
 * view manager, chosen by the integer id given at construction. setProperty and receiveCommand
 * each switch on that id to a private apply or receive method for the matching manager class. That
 * method casts the wrapped manager, switches on the property or command name, converts the loosely
 * typed value or argument list to the setter's parameter type, and calls it. Names and ids that no
 * branch recognises reach the base delegate's implementation. Beyond the final id and the
 * inherited manager reference, this class keeps no state between calls.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager;
import com.facebook.react.views.drawer.ReactDrawerLayoutManager;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.progressbar.ReactProgressBarViewManager;
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager;
import com.facebook.react.views.switchview.ReactSwitchManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerDetectorViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager;
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager;
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager;
import com.swmansion.rnscreens.ScreenStackViewManager;
import com.swmansion.rnscreens.ScreenViewManager;
import com.swmansion.rnscreens.SearchBarManager;
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager;
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager;
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager;
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager;
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager;
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager;
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager;
import com.swmansion.rnscreens.safearea.SafeAreaViewManager;

/**
 * The id alone decides which manager class the methods below cast to. If an id is paired with a
 * manager of another class, a ClassCastException is thrown the first time a branch for that id
 * runs. Properties are handled for ids 0 to 3, 5 to 9, 11, 12, 16 to 23 and 25 to 29, and commands
 * have their own receivers for ids 0, 2, 3, 4, 6, 21 and 22. Ids 10, 13, 14, 15 and 24 appear in
 * neither switch.
 */
public final class ComponentViewManagerDelegate extends ViewManagerDelegateBase {
  // Selects which kind of view manager this delegate wraps.
  public final int viewId;

  /**
   * viewId is stored as given, with no range check. An id with no case in either switch, such as
   * 10 or 24, turns this object into a plain pass-through to the base delegate.
   */
  public ComponentViewManagerDelegate(BaseViewManager viewManager, int viewId) {
    // Hands the manager to the base delegate, whose setProperty and receiveCommand take every
    // property and command that the switches here leave unmatched.
    super(viewManager);
    this.viewId = viewId;
  }

  /**
   * Each apply method reached from here catches its own unknown names and calls the base
   * setProperty directly, not this override, so the id switch is never re-entered. A null
   * propertyName throws NullPointerException in the inner String switch, so a name must always be
   * given. Example: id 21 with "placeholder" lands in applySearchBarManagerProps and calls
   * setPlaceholder, while id 21 with "opacity" finds no case there and goes to the base.
   */
  @Override
  public void setProperty(View viewT, String propertyName, Object value) {
    // Unknown ids and unknown properties fall back to the base delegate.
    switch (this.viewId) {
      // Case order does not affect matching. Ids 28 and 29 come first here but are looked up like
      // any other value.
      case 28:
        applyCircleShapeManagerProps(viewT, propertyName, value);
        break;
      case 29:
        applyTextShapeManagerProps(viewT, propertyName, value);
        break;
      case 5:
        applyReactModalHostManagerProps(viewT, propertyName, value);
        break;
      case 1:
        applyReactProgressBarViewManagerProps(viewT, propertyName, value);
        break;
      case 3:
        applyReactSwitchManagerProps(viewT, propertyName, value);
        break;
      case 2:
        applySwipeRefreshLayoutManagerProps(viewT, propertyName, value);
        break;
      case 0:
        applyReactDrawerLayoutManagerProps(viewT, propertyName, value);
        break;
      case 6:
        applyRNCWebViewManagerProps(viewT, propertyName, value);
        break;
      case 7:
        applyRNGestureHandlerButtonViewManagerProps(viewT, propertyName, value);
        break;
      case 8:
        applyRNGestureHandlerDetectorViewManagerProps(viewT, propertyName, value);
        break;
      case 9:
        applyRNGestureHandlerRootViewManagerProps(viewT, propertyName, value);
        break;
      case 19:
        applyScreenStackViewManagerProps(viewT, propertyName, value);
        break;
      case 16:
        applyScreenViewManagerProps(viewT, propertyName, value);
        break;
      case 17:
        applyScreenStackHeaderConfigViewManagerProps(viewT, propertyName, value);
        break;
      case 18:
        applyScreenStackHeaderSubviewManagerProps(viewT, propertyName, value);
        break;
      case 12:
        applySafeAreaViewManagerProps(viewT, propertyName, value);
        break;
      case 21:
        applySearchBarManagerProps(viewT, propertyName, value);
        break;
      case 20:
        applyScrollViewMarkerViewManagerProps(viewT, propertyName, value);
        break;
      case 11:
        applyFormSheetHostViewManagerProps(viewT, propertyName, value);
        break;
      case 22:
        applyStackHeaderConfigViewManagerProps(viewT, propertyName, value);
        break;
      case 23:
        applyStackHeaderSubviewViewManagerProps(viewT, propertyName, value);
        break;
      case 25:
        applyStackScreenViewManagerProps(viewT, propertyName, value);
        break;
      case 26:
        applyTabsHostViewManagerProps(viewT, propertyName, value);
        break;
      case 27:
        applyTabsScreenViewManagerProps(viewT, propertyName, value);
        break;
      // Id 4 has a command receiver but no case here, so all of its properties take this path. The
      // same holds for ids 10, 13, 14, 15 and 24, for any negative id and for any id above 29.
      default:
        super.setProperty(viewT, propertyName, value);
      }
  }

  /**
   * Arguments arrive in a ReadableArray and are read by position. The seven ids with their own
   * receiver drop command names they do not know and never call the base. Every other id, listed
   * below or not, hands the command to the base receiveCommand unchanged. Example: "reload" for id
   * 6 calls the web view manager's reload, while "reload" for id 5 goes to the base.
   */
  @Override
  public void receiveCommand(View viewT, String commandName, ReadableArray args) {
    switch (this.viewId) {
      // Id 4 appears only in this switch, so this delegate can pass commands to a
      // DebuggingOverlayManager but has no property branch for it.
      case 4: // debugging overlay
        receiveDebuggingOverlayManagerCommand(viewT, commandName, args);
        break;
      // Cases that call the base, from here to the end, get the same handling an unlisted id
      // would. They mark the ids that have property branches but no command receiver of their own.
      case 5: // modal host
        super.receiveCommand(viewT, commandName, args);
        break;
      case 1: // progress bar
        super.receiveCommand(viewT, commandName, args);
        break;
      case 3: // switch
        receiveReactSwitchManagerCommand(viewT, commandName, args);
        break;
      case 2: // swipe refresh layout
        receiveSwipeRefreshLayoutManagerCommand(viewT, commandName, args);
        break;
      case 0: // drawer layout
        receiveReactDrawerLayoutManagerCommand(viewT, commandName, args);
        break;
      case 6: // web view
        receiveRNCWebViewManagerCommand(viewT, commandName, args);
        break;
      case 7: // gesture handler button
        super.receiveCommand(viewT, commandName, args);
        break;
      case 8: // gesture handler detector
        super.receiveCommand(viewT, commandName, args);
        break;
      case 9: // gesture handler root view
        super.receiveCommand(viewT, commandName, args);
        break;
      case 19: // screen stack
        super.receiveCommand(viewT, commandName, args);
        break;
      case 16: // screen
        super.receiveCommand(viewT, commandName, args);
        break;
      case 17: // screen stack header config
        super.receiveCommand(viewT, commandName, args);
        break;
      case 18: // screen stack header subview
        super.receiveCommand(viewT, commandName, args);
        break;
      case 12: // safe area view
        super.receiveCommand(viewT, commandName, args);
        break;
      case 21: // search bar
        receiveSearchBarManagerCommand(viewT, commandName, args);
        break;
      case 20: // scroll view marker
        super.receiveCommand(viewT, commandName, args);
        break;
      case 11: // form sheet host
        super.receiveCommand(viewT, commandName, args);
        break;
      case 22: // stack header config
        receiveStackHeaderConfigViewManagerCommand(viewT, commandName, args);
        break;
      case 23: // stack header subview
        super.receiveCommand(viewT, commandName, args);
        break;
      case 25: // stack screen
        super.receiveCommand(viewT, commandName, args);
        break;
      case 26: // tabs host
        super.receiveCommand(viewT, commandName, args);
        break;
      case 27: // tabs screen
        super.receiveCommand(viewT, commandName, args);
        break;
      case 28: // svg circle
        super.receiveCommand(viewT, commandName, args);
        break;
      case 29: // svg text
        super.receiveCommand(viewT, commandName, args);
        break;
      // Any id not listed, including 10, 13, 14, 15 and 24, passes the command straight to the
      // base.
      default:
        super.receiveCommand(viewT, commandName, args);
      }
  }

  /**
   * Each highlight command takes the array at index 0 of args and ignores any later elements,
   * while clearElementsHighlights reads no arguments. The manager is cast inside each case, so a
   * name that matches no case returns without casting or touching the view.
   */
  private void receiveDebuggingOverlayManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "highlightElements": {
        ((DebuggingOverlayManager) mViewManager).highlightElements(view, args.getArray(0)); break;
      }
      case "clearElementsHighlights": {
        ((DebuggingOverlayManager) mViewManager).clearElementsHighlights(view); break;
      }
      case "highlightTraceUpdates": {
        ((DebuggingOverlayManager) mViewManager).highlightTraceUpdates(view, args.getArray(0)); break;
      }
      // An unmatched command name ends here with no effect and is not passed on to the base
      // receiver.
      default:
    }
  }

  /**
   * Converts each raw value before calling a setter. Numbers must arrive boxed as Double, since
   * the casts accept no other numeric type, and are narrowed to int or float. Booleans and strings
   * are cast, and values the manager has to interpret itself are wrapped unchanged. A null value
   * becomes a fixed default for primitive parameters, while string and array values stay null.
   */
  private void applyCircleShapeManagerProps(View view, String name, Object value) {
    // The cast runs before the name is checked, so it must succeed even for properties that end in
    // the base. Id 28 must therefore be paired only with a manager that is a
    // CircleShapeManagerDelegate.
    CircleShapeManagerDelegate delegate =
      (CircleShapeManagerDelegate) mViewManager;
    // A String switch compares by hashCode and then equals, so names must match exactly, case
    // included. "StrokeWidth" would fall through to the base.
    switch (name) {
      case "clipPath":
        // A null value is passed on as null. A non-null value that is not a String throws
        // ClassCastException.
        delegate.setClipPath(view, value != null ? (String) value : null); break;
      case "strokeWidth":
        // DynamicFromObject wraps the value as it is, null included, so the manager decides how to
        // read it, whether it holds a number, a string or nothing. No default is substituted here.
        delegate.setStrokeWidth(view, new DynamicFromObject(value)); break;
      case "strokeLinejoin":
        // The value is unboxed from Double and truncated toward zero, so 2.0 gives 2 and 1.9 gives
        // 1, while null selects 0. A Double beyond the int range saturates, for example 3e9
        // becomes 2147483647, and NaN becomes 0.
        delegate.setStrokeLinejoin(view, value != null ? (int) (double) value : 0); break;
      case "cy":
        delegate.setCy(view, new DynamicFromObject(value)); break;
      case "strokeLinecap":
        delegate.setStrokeLinecap(view, value != null ? (int) (double) value : 0); break;
      case "name":
        delegate.setName(view, value != null ? (String) value : null); break;
      case "display":
        delegate.setDisplay(view, value != null ? (String) value : null); break;
      case "pointerEvents":
        delegate.setPointerEvents(view, value != null ? (String) value : null); break;
      case "vectorEffect":
        delegate.setVectorEffect(view, value != null ? (int) (double) value : 0); break;
      case "markerStart":
        delegate.setMarkerStart(view, value != null ? (String) value : null); break;
      case "markerMid":
        delegate.setMarkerMid(view, value != null ? (String) value : null); break;
      case "fillRule":
        // fillRule is the one integer property in this branch that defaults to 1 rather than 0
        // when the value is null.
        delegate.setFillRule(view, value != null ? (int) (double) value : 1); break;
      case "markerEnd":
        delegate.setMarkerEnd(view, value != null ? (String) value : null); break;
      case "color":
        // ColorPropConverter resolves the value against the view's Context. Its result goes to
        // setColor as is, with no default chosen here, unlike the numeric properties around it.
        delegate.setColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "fill":
        delegate.setFill(view, new DynamicFromObject(value)); break;
      case "clipRule":
        delegate.setClipRule(view, value != null ? (int) (double) value : 0); break;
      case "strokeMiterlimit":
        // Narrowing double to float rounds to the nearest float, so 4.0 stays exact while 0.1
        // becomes the nearest float to it. A Double above the float range, such as 1e40, becomes
        // Infinity, and null yields 0f.
        delegate.setStrokeMiterlimit(view, value != null ? (float) (double) value : 0f); break;
      case "opacity":
        // Opacity is set through mViewManager as a BaseViewManager, not through the cast delegate,
        // so the general BaseViewManager setter handles it. Null passes 1f.
        mViewManager.setOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "fillOpacity":
        delegate.setFillOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "cx":
        delegate.setCx(view, new DynamicFromObject(value)); break;
      case "r":
        delegate.setR(view, new DynamicFromObject(value)); break;
      case "responsible":
        // The value must be a Boolean or null. A String such as "true" would throw
        // ClassCastException rather than be parsed.
        delegate.setResponsible(view, value != null ? (boolean) value : false); break;
      case "matrix":
        // The array is cast with no null check, so a null value reaches setMatrix as null rather
        // than as an empty array.
        delegate.setMatrix(view, (ReadableArray) value); break;
      case "strokeDasharray":
        delegate.setStrokeDasharray(view, new DynamicFromObject(value)); break;
      case "strokeDashoffset":
        delegate.setStrokeDashoffset(view, value != null ? (float) (double) value : 0f); break;
      case "propList":
        delegate.setPropList(view, (ReadableArray) value); break;
      case "strokeOpacity":
        delegate.setStrokeOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "filter":
        delegate.setFilter(view, value != null ? (String) value : null); break;
      case "stroke":
        delegate.setStroke(view, new DynamicFromObject(value)); break;
      case "mask":
        delegate.setMask(view, value != null ? (String) value : null); break;
      // Unmatched names call the base setProperty directly, skipping this class's override, so the
      // value reaches the base exactly as received.
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Uses the same conversions as the circle branch, plus fontSize, fontWeight and font, which are
   * wrapped unconverted for the manager to interpret. There are no cx, cy or r cases here, so
   * those names go to the base under id 29.
   */
  private void applyTextShapeManagerProps(View view, String name, Object value) {
    // The cast runs before the name is examined, so id 29 must be paired with a
    // TextShapeManagerDelegate, even for names that end in the base.
    TextShapeManagerDelegate delegate =
      (TextShapeManagerDelegate) mViewManager;
    switch (name) {
      case "clipPath":
        delegate.setClipPath(view, value != null ? (String) value : null); break;
      case "strokeWidth":
        delegate.setStrokeWidth(view, new DynamicFromObject(value)); break;
      case "strokeLinejoin":
        delegate.setStrokeLinejoin(view, value != null ? (int) (double) value : 0); break;
      case "fontSize":
        delegate.setFontSize(view, new DynamicFromObject(value)); break;
      case "strokeLinecap":
        delegate.setStrokeLinecap(view, value != null ? (int) (double) value : 0); break;
      case "name":
        delegate.setName(view, value != null ? (String) value : null); break;
      case "display":
        delegate.setDisplay(view, value != null ? (String) value : null); break;
      case "pointerEvents":
        delegate.setPointerEvents(view, value != null ? (String) value : null); break;
      case "vectorEffect":
        delegate.setVectorEffect(view, value != null ? (int) (double) value : 0); break;
      case "markerStart":
        delegate.setMarkerStart(view, value != null ? (String) value : null); break;
      case "markerMid":
        delegate.setMarkerMid(view, value != null ? (String) value : null); break;
      case "fillRule":
        delegate.setFillRule(view, value != null ? (int) (double) value : 1); break;
      case "markerEnd":
        delegate.setMarkerEnd(view, value != null ? (String) value : null); break;
      case "color":
        delegate.setColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "fill":
        delegate.setFill(view, new DynamicFromObject(value)); break;
      case "clipRule":
        delegate.setClipRule(view, value != null ? (int) (double) value : 0); break;
      case "strokeMiterlimit":
        delegate.setStrokeMiterlimit(view, value != null ? (float) (double) value : 0f); break;
      case "opacity":
        // As in the circle branch, opacity uses the BaseViewManager setter, with 1f as the null
        // default.
        mViewManager.setOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "fillOpacity":
        delegate.setFillOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "responsible":
        delegate.setResponsible(view, value != null ? (boolean) value : false); break;
      case "matrix":
        delegate.setMatrix(view, (ReadableArray) value); break;
      case "strokeDasharray":
        delegate.setStrokeDasharray(view, new DynamicFromObject(value)); break;
      case "strokeDashoffset":
        delegate.setStrokeDashoffset(view, value != null ? (float) (double) value : 0f); break;
      case "propList":
        delegate.setPropList(view, (ReadableArray) value); break;
      case "fontWeight":
        delegate.setFontWeight(view, new DynamicFromObject(value)); break;
      case "strokeOpacity":
        delegate.setStrokeOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "filter":
        delegate.setFilter(view, value != null ? (String) value : null); break;
      case "font":
        delegate.setFont(view, new DynamicFromObject(value)); break;
      case "stroke":
        delegate.setStroke(view, new DynamicFromObject(value)); break;
      case "mask":
        delegate.setMask(view, value != null ? (String) value : null); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 5. Every boolean here defaults to false on null, and identifier is truncated to int
   * with 0 on null.
   */
  private void applyReactModalHostManagerProps(View view, String name, Object value) {
    ReactModalHostManager delegate =
      (ReactModalHostManager) mViewManager;
    switch (name) {
      case "statusBarTranslucent":
        delegate.setStatusBarTranslucent(view, value != null ? (boolean) value : false); break;
      case "presentationStyle":
        // presentationStyle is cast directly, so null passes through and the manager decides what
        // a missing style means. animationType below is treated the same way.
        delegate.setPresentationStyle(view, (String) value); break;
      case "transparent":
        delegate.setTransparent(view, value != null ? (boolean) value : false); break;
      case "identifier":
        delegate.setIdentifier(view, value != null ? (int) (double) value : 0); break;
      case "allowSwipeDismissal":
        delegate.setAllowSwipeDismissal(view, value != null ? (boolean) value : false); break;
      case "visible":
        delegate.setVisible(view, value != null ? (boolean) value : false); break;
      case "navigationBarTranslucent":
        delegate.setNavigationBarTranslucent(view, value != null ? (boolean) value : false); break;
      case "supportedOrientations":
        // supportedOrientations is handed over as the ReadableArray reference it arrived as, and
        // null passes through unchanged.
        delegate.setSupportedOrientations(view, (ReadableArray) value); break;
      case "animationType":
        delegate.setAnimationType(view, (String) value); break;
      case "hardwareAccelerated":
        delegate.setHardwareAccelerated(view, value != null ? (boolean) value : false); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 1. testID and progress use the inverted null check, turning null into "" and 0.0
   * respectively, so the manager never receives null for them.
   */
  private void applyReactProgressBarViewManagerProps(View view, String name, Object value) {
    ReactProgressBarViewManager delegate =
      (ReactProgressBarViewManager) mViewManager;
    switch (name) {
      case "testID":
        delegate.setTestID(view, value == null ? "" : (String) value); break;
      case "animating":
        // animating defaults to true on null, unlike indeterminate below, which defaults to false.
        delegate.setAnimating(view, value != null ? (boolean) value : true); break;
      case "styleAttr":
        delegate.setStyleAttr(view, value != null ? (String) value : null); break;
      case "indeterminate":
        delegate.setIndeterminate(view, value != null ? (boolean) value : false); break;
      case "progress":
        // progress is passed as a double without narrowing. A value that is not a Double, such as
        // an Integer, throws ClassCastException.
        delegate.setProgress(view, value == null ? 0d : (double) value); break;
      case "typeAttr":
        delegate.setTypeAttr(view, value != null ? (String) value : null); break;
      case "color":
        delegate.setColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 3. The five color properties all go through ColorPropConverter with no fallback,
   * and enabled is the one boolean whose null default is true.
   */
  private void applyReactSwitchManagerProps(View view, String name, Object value) {
    ReactSwitchManager delegate =
      (ReactSwitchManager) mViewManager;
    switch (name) {
      case "trackColorForTrue":
        delegate.setTrackColorForTrue(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "enabled":
        delegate.setEnabled(view, value != null ? (boolean) value : true); break;
      case "thumbColor":
        delegate.setThumbColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "disabled":
        delegate.setDisabled(view, value != null ? (boolean) value : false); break;
      case "on":
        delegate.setOn(view, value != null ? (boolean) value : false); break;
      case "trackTintColor":
        delegate.setTrackTintColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "thumbTintColor":
        delegate.setThumbTintColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "trackColorForFalse":
        delegate.setTrackColorForFalse(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "value":
        delegate.setValue(view, value != null ? (boolean) value : false); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * setNativeValue takes its boolean from index 0 of args. Any other command name is dropped
   * without reaching the base receiver.
   */
  private void receiveReactSwitchManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "setNativeValue": {
        ((ReactSwitchManager) mViewManager).setNativeValue(view, args.getBoolean(0)); break;
      }
      default:
    }
  }

  /**
   * Handles id 2. enabled defaults to true and refreshing to false on null, and the colors array
   * and size string pass through as received.
   */
  private void applySwipeRefreshLayoutManagerProps(View view, String name, Object value) {
    SwipeRefreshLayoutManager delegate =
      (SwipeRefreshLayoutManager) mViewManager;
    switch (name) {
      case "enabled":
        delegate.setEnabled(view, value != null ? (boolean) value : true); break;
      case "refreshing":
        delegate.setRefreshing(view, value != null ? (boolean) value : false); break;
      case "progressBackgroundColor":
        delegate.setProgressBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "colors":
        delegate.setColors(view, (ReadableArray) value); break;
      case "progressViewOffset":
        // The null check is written the other way round here but follows the same rule, null
        // giving 0f; for example 64.0 gives 64f.
        delegate.setProgressViewOffset(view, value == null ? 0f : (float) (double) value); break;
      case "size":
        delegate.setSize(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * setNativeRefreshing reads a boolean at index 0 of args. Unmatched names end silently here.
   */
  private void receiveSwipeRefreshLayoutManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "setNativeRefreshing": {
        ((SwipeRefreshLayoutManager) mViewManager).setNativeRefreshing(view, args.getBoolean(0)); break;
      }
      default:
    }
  }

  /**
   * Handles id 0. The two color properties use ColorPropConverter, and the three string properties
   * are cast with no default, so null reaches the manager.
   */
  private void applyReactDrawerLayoutManagerProps(View view, String name, Object value) {
    ReactDrawerLayoutManager delegate =
      (ReactDrawerLayoutManager) mViewManager;
    switch (name) {
      case "statusBarBackgroundColor":
        delegate.setStatusBarBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "keyboardDismissMode":
        delegate.setKeyboardDismissMode(view, (String) value); break;
      case "drawerBackgroundColor":
        delegate.setDrawerBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "drawerLockMode":
        delegate.setDrawerLockMode(view, (String) value); break;
      case "drawerPosition":
        delegate.setDrawerPosition(view, (String) value); break;
      case "drawerWidth":
        // The conditional mixes a float with null, so Java gives it the type Float. A number is
        // narrowed and boxed, for example 280.0 becomes 280f, while a null value stays null
        // instead of becoming a default.
        delegate.setDrawerWidth(view, value != null ? (float) (double) value : null); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * openDrawer and closeDrawer read no arguments, so args is not touched for either.
   */
  private void receiveReactDrawerLayoutManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "openDrawer": {
        ((ReactDrawerLayoutManager) mViewManager).openDrawer(view); break;
      }
      case "closeDrawer": {
        ((ReactDrawerLayoutManager) mViewManager).closeDrawer(view); break;
      }
      default:
    }
  }

  /**
   * Handles id 6, the largest property map here. Booleans fall back to a per-property default on
   * null: true for some, such as javaScriptEnabled and cacheEnabled, and false for others, such as
   * incognito. Integers fall back to 0, and String, ReadableMap and ReadableArray values pass
   * through as received, null included.
   */
  private void applyRNCWebViewManagerProps(View view, String name, Object value) {
    RNCWebViewManager delegate =
      (RNCWebViewManager) mViewManager;
    switch (name) {
      case "injectedJavaScript":
        delegate.setInjectedJavaScript(view, value != null ? (String) value : null); break;
      case "injectedJavaScriptBeforeContentLoaded":
        delegate.setInjectedJavaScriptBeforeContentLoaded(view, value != null ? (String) value : null); break;
      case "incognito":
        delegate.setIncognito(view, value != null ? (boolean) value : false); break;
      case "newSource":
        // newSource is cast to ReadableMap without a null check, so null reaches setNewSource;
        // basicAuthCredential is treated the same way.
        delegate.setNewSource(view, (ReadableMap) value); break;
      case "basicAuthCredential":
        delegate.setBasicAuthCredential(view, (ReadableMap) value); break;
      case "decelerationRate":
        // decelerationRate stays a double, with 0.0 for null, and is not narrowed to float.
        delegate.setDecelerationRate(view, value == null ? 0d : (double) value); break;
      case "injectedJavaScriptForMainFrameOnly":
        delegate.setInjectedJavaScriptForMainFrameOnly(view, value != null ? (boolean) value : true); break;
      case "injectedJavaScriptBeforeContentLoadedForMainFrameOnly":
        delegate.setInjectedJavaScriptBeforeContentLoadedForMainFrameOnly(view, value != null ? (boolean) value : true); break;
      case "textZoom":
        // textZoom is truncated to int, so 150.0 gives 150 and 99.9 gives 99, and null gives 0;
        // minimumFontSize below follows the same rule.
        delegate.setTextZoom(view, value != null ? (int) (double) value : 0); break;
      case "hasOnOpenWindowEvent":
        delegate.setHasOnOpenWindowEvent(view, value != null ? (boolean) value : false); break;
      case "forceDarkOn":
        delegate.setForceDarkOn(view, value != null ? (boolean) value : false); break;
      case "contentMode":
        delegate.setContentMode(view, (String) value); break;
      case "userAgent":
        delegate.setUserAgent(view, value != null ? (String) value : null); break;
      case "lackPermissionToDownloadMessage":
        delegate.setLackPermissionToDownloadMessage(view, value != null ? (String) value : null); break;
      case "injectedJavaScriptObject":
        delegate.setInjectedJavaScriptObject(view, value != null ? (String) value : null); break;
      case "suppressMenuItems":
        delegate.setSuppressMenuItems(view, (ReadableArray) value); break;
      case "refreshControlLightMode":
        delegate.setRefreshControlLightMode(view, value != null ? (boolean) value : false); break;
      case "enableApplePay":
        delegate.setEnableApplePay(view, value != null ? (boolean) value : false); break;
      case "allowsAirPlayForMediaPlayback":
        delegate.setAllowsAirPlayForMediaPlayback(view, value != null ? (boolean) value : false); break;
      case "menuItems":
        delegate.setMenuItems(view, (ReadableArray) value); break;
      case "allowsPictureInPictureMediaPlayback":
        delegate.setAllowsPictureInPictureMediaPlayback(view, value != null ? (boolean) value : false); break;
      case "setSupportMultipleWindows":
        // The property name itself starts with "set", so its setter is
        // setSetSupportMultipleWindows. The same holds for setBuiltInZoomControls and
        // setDisplayZoomControls below.
        delegate.setSetSupportMultipleWindows(view, value != null ? (boolean) value : true); break;
      case "allowsInlineMediaPlayback":
        delegate.setAllowsInlineMediaPlayback(view, value != null ? (boolean) value : false); break;
      case "minimumFontSize":
        delegate.setMinimumFontSize(view, value != null ? (int) (double) value : 0); break;
      case "applicationNameForUserAgent":
        delegate.setApplicationNameForUserAgent(view, value != null ? (String) value : null); break;
      case "messagingModuleName":
        delegate.setMessagingModuleName(view, value != null ? (String) value : null); break;
      case "saveFormDataDisabled":
        delegate.setSaveFormDataDisabled(view, value != null ? (boolean) value : false); break;
      case "removeIosKeyboardObserver":
        delegate.setRemoveIosKeyboardObserver(view, value != null ? (boolean) value : false); break;
      case "cacheEnabled":
        delegate.setCacheEnabled(view, value != null ? (boolean) value : true); break;
      case "keyboardDisplayRequiresUserAction":
        delegate.setKeyboardDisplayRequiresUserAction(view, value != null ? (boolean) value : true); break;
      case "cacheMode":
        delegate.setCacheMode(view, (String) value); break;
      case "fraudulentWebsiteWarningEnabled":
        delegate.setFraudulentWebsiteWarningEnabled(view, value != null ? (boolean) value : true); break;
      case "scalesPageToFit":
        delegate.setScalesPageToFit(view, value != null ? (boolean) value : true); break;
      case "bounces":
        delegate.setBounces(view, value != null ? (boolean) value : true); break;
      case "geolocationEnabled":
        delegate.setGeolocationEnabled(view, value != null ? (boolean) value : false); break;
      case "nestedScrollEnabled":
        delegate.setNestedScrollEnabled(view, value != null ? (boolean) value : false); break;
      case "pagingEnabled":
        delegate.setPagingEnabled(view, value != null ? (boolean) value : false); break;
      case "contentInsetAdjustmentBehavior":
        delegate.setContentInsetAdjustmentBehavior(view, (String) value); break;
      case "d9BrowserDownloadsVersion":
        // This property and d9BrowserPolicyVersion below are truncated to int, with 0 when the
        // value is null.
        delegate.setD9BrowserDownloadsVersion(view, value != null ? (int) (double) value : 0); break;
      case "allowFileAccess":
        delegate.setAllowFileAccess(view, value != null ? (boolean) value : false); break;
      case "directionalLockEnabled":
        delegate.setDirectionalLockEnabled(view, value != null ? (boolean) value : true); break;
      case "messagingEnabled":
        delegate.setMessagingEnabled(view, value != null ? (boolean) value : false); break;
      case "setBuiltInZoomControls":
        delegate.setSetBuiltInZoomControls(view, value != null ? (boolean) value : true); break;
      case "indicatorStyle":
        delegate.setIndicatorStyle(view, (String) value); break;
      case "textInteractionEnabled":
        delegate.setTextInteractionEnabled(view, value != null ? (boolean) value : true); break;
      case "automaticallyAdjustContentInsets":
        delegate.setAutomaticallyAdjustContentInsets(view, value != null ? (boolean) value : true); break;
      case "contentInset":
        delegate.setContentInset(view, (ReadableMap) value); break;
      case "allowsFullscreenVideo":
        delegate.setAllowsFullscreenVideo(view, value != null ? (boolean) value : false); break;
      case "automaticallyAdjustsScrollIndicatorInsets":
        delegate.setAutomaticallyAdjustsScrollIndicatorInsets(view, value != null ? (boolean) value : false); break;
      case "useSharedProcessPool":
        delegate.setUseSharedProcessPool(view, value != null ? (boolean) value : true); break;
      case "limitsNavigationsToAppBoundDomains":
        delegate.setLimitsNavigationsToAppBoundDomains(view, value != null ? (boolean) value : false); break;
      case "allowFileAccessFromFileURLs":
        delegate.setAllowFileAccessFromFileURLs(view, value != null ? (boolean) value : false); break;
      case "overScrollMode":
        delegate.setOverScrollMode(view, value != null ? (String) value : null); break;
      case "allowUniversalAccessFromFileURLs":
        delegate.setAllowUniversalAccessFromFileURLs(view, value != null ? (boolean) value : false); break;
      case "mediaCapturePermissionGrantType":
        delegate.setMediaCapturePermissionGrantType(view, (String) value); break;
      case "domStorageEnabled":
        delegate.setDomStorageEnabled(view, value != null ? (boolean) value : false); break;
      case "scrollEnabled":
        delegate.setScrollEnabled(view, value != null ? (boolean) value : true); break;
      case "javaScriptEnabled":
        delegate.setJavaScriptEnabled(view, value != null ? (boolean) value : true); break;
      case "javaScriptCanOpenWindowsAutomatically":
        delegate.setJavaScriptCanOpenWindowsAutomatically(view, value != null ? (boolean) value : false); break;
      case "paymentRequestEnabled":
        delegate.setPaymentRequestEnabled(view, value != null ? (boolean) value : false); break;
      case "showsVerticalScrollIndicator":
        delegate.setShowsVerticalScrollIndicator(view, value != null ? (boolean) value : true); break;
      case "autoManageStatusBarEnabled":
        delegate.setAutoManageStatusBarEnabled(view, value != null ? (boolean) value : true); break;
      case "sharedCookiesEnabled":
        delegate.setSharedCookiesEnabled(view, value != null ? (boolean) value : false); break;
      case "allowsBackForwardNavigationGestures":
        delegate.setAllowsBackForwardNavigationGestures(view, value != null ? (boolean) value : false); break;
      case "setDisplayZoomControls":
        delegate.setSetDisplayZoomControls(view, value != null ? (boolean) value : false); break;
      case "allowsProtectedMedia":
        delegate.setAllowsProtectedMedia(view, value != null ? (boolean) value : false); break;
      case "downloadingMessage":
        delegate.setDownloadingMessage(view, value != null ? (String) value : null); break;
      case "allowsLinkPreview":
        delegate.setAllowsLinkPreview(view, value != null ? (boolean) value : true); break;
      case "thirdPartyCookiesEnabled":
        delegate.setThirdPartyCookiesEnabled(view, value != null ? (boolean) value : true); break;
      case "androidLayerType":
        delegate.setAndroidLayerType(view, (String) value); break;
      case "dataDetectorTypes":
        delegate.setDataDetectorTypes(view, (ReadableArray) value); break;
      case "allowingReadAccessToURL":
        delegate.setAllowingReadAccessToURL(view, value != null ? (String) value : null); break;
      case "showsHorizontalScrollIndicator":
        delegate.setShowsHorizontalScrollIndicator(view, value != null ? (boolean) value : true); break;
      case "mediaPlaybackRequiresUserAction":
        delegate.setMediaPlaybackRequiresUserAction(view, value != null ? (boolean) value : true); break;
      case "webviewDebuggingEnabled":
        delegate.setWebviewDebuggingEnabled(view, value != null ? (boolean) value : false); break;
      case "mixedContentMode":
        delegate.setMixedContentMode(view, (String) value); break;
      case "hideKeyboardAccessoryView":
        delegate.setHideKeyboardAccessoryView(view, value != null ? (boolean) value : false); break;
      case "pullToRefreshEnabled":
        delegate.setPullToRefreshEnabled(view, value != null ? (boolean) value : false); break;
      case "d9BrowserPolicyVersion":
        delegate.setD9BrowserPolicyVersion(view, value != null ? (int) (double) value : 0); break;
      case "d9BrowserActive":
        delegate.setD9BrowserActive(view, value != null ? (boolean) value : false); break;
      case "hasOnScroll":
        delegate.setHasOnScroll(view, value != null ? (boolean) value : false); break;
      case "hasOnFileDownload":
        delegate.setHasOnFileDownload(view, value != null ? (boolean) value : false); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles commands for id 6. Seven of them read nothing from args, four read a String at index
   * 0, and clearCache reads a boolean at index 0. The manager is cast only inside the matching
   * case.
   */
  private void receiveRNCWebViewManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "goBack": {
        ((RNCWebViewManager) mViewManager).goBack(view); break;
      }
      case "goForward": {
        ((RNCWebViewManager) mViewManager).goForward(view); break;
      }
      case "reload": {
        ((RNCWebViewManager) mViewManager).reload(view); break;
      }
      case "stopLoading": {
        ((RNCWebViewManager) mViewManager).stopLoading(view); break;
      }
      // Only the first element of args is read, and any extra elements are ignored.
      case "postMessage": {
        ((RNCWebViewManager) mViewManager).postMessage(view, args.getString(0)); break;
      }
      case "injectJavaScript": {
        ((RNCWebViewManager) mViewManager).injectJavaScript(view, args.getString(0)); break;
      }
      case "loadUrl": {
        ((RNCWebViewManager) mViewManager).loadUrl(view, args.getString(0)); break;
      }
      case "requestFocus": {
        ((RNCWebViewManager) mViewManager).requestFocus(view); break;
      }
      case "clearFormData": {
        ((RNCWebViewManager) mViewManager).clearFormData(view); break;
      }
      case "clearCache": {
        ((RNCWebViewManager) mViewManager).clearCache(view, args.getBoolean(0)); break;
      }
      case "clearHistory": {
        ((RNCWebViewManager) mViewManager).clearHistory(view); break;
      }
      case "d9BrowserCommand": {
        ((RNCWebViewManager) mViewManager).d9BrowserCommand(view, args.getString(0)); break;
      }
      // An unknown web view command stops here and does not reach the base receiver.
      default:
    }
  }

  /**
   * Handles id 7, with number defaults that differ per property. Scales and the active and default
   * opacities get 1f, and widths and the active and default underlay opacities get 0f. The hover
   * values, hoverUnderlayOpacity included, get -1f, while moduleId and the two long-press timings
   * get -1. The animation durations get 50 or 100. Radii are wrapped unconverted, and every color
   * property goes through ColorPropConverter.
   */
  private void applyRNGestureHandlerButtonViewManagerProps(View view, String name, Object value) {
    RNGestureHandlerButtonViewManager delegate =
      (RNGestureHandlerButtonViewManager) mViewManager;
    switch (name) {
      case "pointerEvents":
        delegate.setPointerEvents(view, (String) value); break;
      case "needsOffscreenAlphaCompositing":
        delegate.setNeedsOffscreenAlphaCompositing(view, value != null ? (boolean) value : false); break;
      case "enabled":
        delegate.setEnabled(view, value != null ? (boolean) value : true); break;
      case "foreground":
        delegate.setForeground(view, value != null ? (boolean) value : false); break;
      case "borderRadius":
        // Border radii are wrapped in DynamicFromObject, so each may hold whatever type the
        // manager accepts. A null value is passed through wrapped, not replaced.
        delegate.setBorderRadius(view, new DynamicFromObject(value)); break;
      case "borderStartEndRadius":
        delegate.setBorderStartEndRadius(view, new DynamicFromObject(value)); break;
      case "borderBottomColor":
        delegate.setBorderBottomColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "handlerTag":
        // handlerTag is passed as a double: the int literal 0 in the conditional is promoted, so
        // null yields 0.0, and a value such as 12.0 reaches the setter without narrowing.
        delegate.setHandlerTag(view, value == null ? 0 : (double) value); break;
      case "immediatePressOut":
        delegate.setImmediatePressOut(view, value != null ? (boolean) value : true); break;
      case "defaultScale":
        delegate.setDefaultScale(view, value != null ? (float) (double) value : 1f); break;
      case "borderTopWidth":
        delegate.setBorderTopWidth(view, value != null ? (float) (double) value : 0f); break;
      case "tapAnimationOutDuration":
        // The out-durations default to 100 and the in-durations to 50 on null. A value such as
        // 75.9 is truncated to 75.
        delegate.setTapAnimationOutDuration(view, value != null ? (int) (double) value : 100); break;
      case "hoverOpacity":
        // -1f is the null default for all three hover properties. The code here passes it on and
        // gives it no other meaning.
        delegate.setHoverOpacity(view, value != null ? (float) (double) value : -1f); break;
      case "moduleId":
        delegate.setModuleId(view, value != null ? (int) (double) value : -1); break;
      case "tapAnimationInDuration":
        delegate.setTapAnimationInDuration(view, value != null ? (int) (double) value : 50); break;
      case "borderRightColor":
        delegate.setBorderRightColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "borderStartStartRadius":
        delegate.setBorderStartStartRadius(view, new DynamicFromObject(value)); break;
      case "hoverScale":
        delegate.setHoverScale(view, value != null ? (float) (double) value : -1f); break;
      case "hoverAnimationOutDuration":
        delegate.setHoverAnimationOutDuration(view, value != null ? (int) (double) value : 100); break;
      case "borderWidth":
        delegate.setBorderWidth(view, value != null ? (float) (double) value : 0f); break;
      case "borderBlockStartColor":
        delegate.setBorderBlockStartColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "activeScale":
        delegate.setActiveScale(view, value != null ? (float) (double) value : 1f); break;
      case "borderLeftColor":
        delegate.setBorderLeftColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "touchSoundDisabled":
        delegate.setTouchSoundDisabled(view, value != null ? (boolean) value : false); break;
      case "borderBlockEndColor":
        delegate.setBorderBlockEndColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "gestureHitSlop":
        delegate.setGestureHitSlop(view, (ReadableMap) value); break;
      case "rippleRadius":
        delegate.setRippleRadius(view, value != null ? (int) (double) value : 0); break;
      case "underlayColor":
        delegate.setUnderlayColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "gestureTestID":
        delegate.setGestureTestID(view, value != null ? (String) value : null); break;
      case "borderTopStartRadius":
        delegate.setBorderTopStartRadius(view, new DynamicFromObject(value)); break;
      case "borderTopRightRadius":
        delegate.setBorderTopRightRadius(view, new DynamicFromObject(value)); break;
      case "longPressAnimationOutDuration":
        delegate.setLongPressAnimationOutDuration(view, value != null ? (int) (double) value : -1); break;
      case "activeUnderlayOpacity":
        delegate.setActiveUnderlayOpacity(view, value != null ? (float) (double) value : 0f); break;
      case "borderRightWidth":
        delegate.setBorderRightWidth(view, value != null ? (float) (double) value : 0f); break;
      case "borderStartColor":
        delegate.setBorderStartColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "borderStyle":
        // borderStyle and overflow are the only string properties in this branch with a non-null
        // default, "solid" and "visible" respectively.
        delegate.setBorderStyle(view, value == null ? "solid" : (String) value); break;
      case "borderBlockColor":
        delegate.setBorderBlockColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "borderless":
        delegate.setBorderless(view, value != null ? (boolean) value : false); break;
      case "borderBottomRightRadius":
        delegate.setBorderBottomRightRadius(view, new DynamicFromObject(value)); break;
      case "borderBottomStartRadius":
        delegate.setBorderBottomStartRadius(view, new DynamicFromObject(value)); break;
      case "borderBottomEndRadius":
        delegate.setBorderBottomEndRadius(view, new DynamicFromObject(value)); break;
      case "exclusive":
        delegate.setExclusive(view, value != null ? (boolean) value : true); break;
      case "cancelOnLeave":
        delegate.setCancelOnLeave(view, value != null ? (boolean) value : true); break;
      case "activeOpacity":
        delegate.setActiveOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "borderTopColor":
        delegate.setBorderTopColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "borderLeftWidth":
        delegate.setBorderLeftWidth(view, value != null ? (float) (double) value : 0f); break;
      case "borderTopLeftRadius":
        delegate.setBorderTopLeftRadius(view, new DynamicFromObject(value)); break;
      case "hoverUnderlayOpacity":
        delegate.setHoverUnderlayOpacity(view, value != null ? (float) (double) value : -1f); break;
      case "longPressDuration":
        delegate.setLongPressDuration(view, value != null ? (int) (double) value : -1); break;
      case "borderBottomWidth":
        delegate.setBorderBottomWidth(view, value != null ? (float) (double) value : 0f); break;
      case "borderColor":
        delegate.setBorderColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "borderTopEndRadius":
        delegate.setBorderTopEndRadius(view, new DynamicFromObject(value)); break;
      case "hoverAnimationInDuration":
        delegate.setHoverAnimationInDuration(view, value != null ? (int) (double) value : 50); break;
      case "borderEndColor":
        delegate.setBorderEndColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "defaultUnderlayOpacity":
        delegate.setDefaultUnderlayOpacity(view, value != null ? (float) (double) value : 0f); break;
      case "borderEndEndRadius":
        delegate.setBorderEndEndRadius(view, new DynamicFromObject(value)); break;
      case "borderEndStartRadius":
        delegate.setBorderEndStartRadius(view, new DynamicFromObject(value)); break;
      case "borderEndWidth":
        delegate.setBorderEndWidth(view, value != null ? (float) (double) value : 0f); break;
      case "borderStartWidth":
        delegate.setBorderStartWidth(view, value != null ? (float) (double) value : 0f); break;
      case "overflow":
        delegate.setOverflow(view, value == null ? "visible" : (String) value); break;
      case "rippleColor":
        delegate.setRippleColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "borderBottomLeftRadius":
        delegate.setBorderBottomLeftRadius(view, new DynamicFromObject(value)); break;
      case "defaultOpacity":
        delegate.setDefaultOpacity(view, value != null ? (float) (double) value : 1f); break;
      case "hasLongPressHandler":
        delegate.setHasLongPressHandler(view, value != null ? (boolean) value : false); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 8. handlerTags and virtualChildren are passed on as ReadableArray references, null
   * included, while moduleId falls back to -1.
   */
  private void applyRNGestureHandlerDetectorViewManagerProps(View view, String name, Object value) {
    RNGestureHandlerDetectorViewManager delegate =
      (RNGestureHandlerDetectorViewManager) mViewManager;
    switch (name) {
      case "handlerTags":
        delegate.setHandlerTags(view, (ReadableArray) value); break;
      case "pointerEvents":
        delegate.setPointerEvents(view, (String) value); break;
      case "moduleId":
        delegate.setModuleId(view, value != null ? (int) (double) value : -1); break;
      case "virtualChildren":
        delegate.setVirtualChildren(view, (ReadableArray) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 9. moduleId again falls back to -1, unstable_forceActive falls back to false, and
   * pointerEvents passes null through.
   */
  private void applyRNGestureHandlerRootViewManagerProps(View view, String name, Object value) {
    RNGestureHandlerRootViewManager delegate =
      (RNGestureHandlerRootViewManager) mViewManager;
    switch (name) {
      case "pointerEvents":
        delegate.setPointerEvents(view, (String) value); break;
      case "moduleId":
        delegate.setModuleId(view, value != null ? (int) (double) value : -1); break;
      case "unstable_forceActive":
        delegate.setUnstable_forceActive(view, value != null ? (boolean) value : false); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Id 19 handles this single property, and every other name goes to the base delegate.
   */
  private void applyScreenStackViewManagerProps(View view, String name, Object value) {
    ScreenStackViewManager delegate =
      (ScreenStackViewManager) mViewManager;
    switch (name) {
      case "nativeContainerBackgroundColor":
        delegate.setNativeContainerBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 16. Numbers are narrowed with per-property defaults: -1f for activityState and
   * sheetCornerRadius, 24 for sheetElevation, -1 for sheetLargestUndimmedDetent, 0 for
   * sheetInitialDetent and 500 for transitionDuration. Several string properties are cast with no
   * default, so null reaches the manager.
   */
  private void applyScreenViewManagerProps(View view, String name, Object value) {
    ScreenViewManager delegate =
      (ScreenViewManager) mViewManager;
    switch (name) {
      case "hideKeyboardOnSwipe":
        delegate.setHideKeyboardOnSwipe(view, value != null ? (boolean) value : false); break;
      case "stackAnimation":
        delegate.setStackAnimation(view, (String) value); break;
      case "preventNativeDismiss":
        delegate.setPreventNativeDismiss(view, value != null ? (boolean) value : false); break;
      case "sheetGrabberVisible":
        delegate.setSheetGrabberVisible(view, value != null ? (boolean) value : false); break;
      case "activityState":
        // activityState keeps any fraction as a float, for example 2.0 becomes 2f, and null gives
        // -1f rather than 0.
        delegate.setActivityState(view, value != null ? (float) (double) value : -1f); break;
      case "sheetElevation":
        delegate.setSheetElevation(view, value != null ? (int) (double) value : 24); break;
      case "statusBarTranslucent":
        delegate.setStatusBarTranslucent(view, value != null ? (boolean) value : false); break;
      case "statusBarColor":
        delegate.setStatusBarColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "swipeDirection":
        delegate.setSwipeDirection(view, (String) value); break;
      case "sheetExpandsWhenScrolledToEdge":
        delegate.setSheetExpandsWhenScrolledToEdge(view, value != null ? (boolean) value : false); break;
      case "screenOrientation":
        delegate.setScreenOrientation(view, value != null ? (String) value : null); break;
      case "navigationBarColor":
        delegate.setNavigationBarColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "gestureEnabled":
        delegate.setGestureEnabled(view, value != null ? (boolean) value : true); break;
      case "statusBarStyle":
        delegate.setStatusBarStyle(view, value != null ? (String) value : null); break;
      case "statusBarHidden":
        delegate.setStatusBarHidden(view, value != null ? (boolean) value : false); break;
      case "navigationBarHidden":
        delegate.setNavigationBarHidden(view, value != null ? (boolean) value : false); break;
      case "navigationBarTranslucent":
        delegate.setNavigationBarTranslucent(view, value != null ? (boolean) value : false); break;
      case "sheetDefaultResizeAnimationEnabled":
        delegate.setSheetDefaultResizeAnimationEnabled(view, value != null ? (boolean) value : true); break;
      case "fullScreenSwipeShadowEnabled":
        delegate.setFullScreenSwipeShadowEnabled(view, value != null ? (boolean) value : true); break;
      case "replaceAnimation":
        delegate.setReplaceAnimation(view, (String) value); break;
      case "bottomScrollEdgeEffect":
        delegate.setBottomScrollEdgeEffect(view, (String) value); break;
      case "leftScrollEdgeEffect":
        delegate.setLeftScrollEdgeEffect(view, (String) value); break;
      case "screenId":
        // screenId never reaches the manager as null, because null becomes "".
        delegate.setScreenId(view, value == null ? "" : (String) value); break;
      case "sheetCornerRadius":
        delegate.setSheetCornerRadius(view, value != null ? (float) (double) value : -1f); break;
      case "synchronousShadowStateUpdatesEnabled":
        delegate.setSynchronousShadowStateUpdatesEnabled(view, value != null ? (boolean) value : true); break;
      case "homeIndicatorHidden":
        delegate.setHomeIndicatorHidden(view, value != null ? (boolean) value : false); break;
      case "rightScrollEdgeEffect":
        delegate.setRightScrollEdgeEffect(view, (String) value); break;
      case "fullScreenSwipeEnabled":
        delegate.setFullScreenSwipeEnabled(view, (String) value); break;
      case "androidResetScreenShadowStateOnOrientationChangeEnabled":
        delegate.setAndroidResetScreenShadowStateOnOrientationChangeEnabled(view, value != null ? (boolean) value : true); break;
      case "gestureResponseDistance":
        delegate.setGestureResponseDistance(view, (ReadableMap) value); break;
      case "customAnimationOnSwipe":
        delegate.setCustomAnimationOnSwipe(view, value != null ? (boolean) value : false); break;
      case "stackPresentation":
        delegate.setStackPresentation(view, (String) value); break;
      case "sheetLargestUndimmedDetent":
        delegate.setSheetLargestUndimmedDetent(view, value != null ? (int) (double) value : -1); break;
      case "topScrollEdgeEffect":
        delegate.setTopScrollEdgeEffect(view, (String) value); break;
      case "sheetAllowedDetents":
        // sheetAllowedDetents is passed on as a ReadableArray without inspection, null included.
        delegate.setSheetAllowedDetents(view, (ReadableArray) value); break;
      case "statusBarAnimation":
        delegate.setStatusBarAnimation(view, value != null ? (String) value : null); break;
      case "sheetShouldOverflowTopInset":
        delegate.setSheetShouldOverflowTopInset(view, value != null ? (boolean) value : false); break;
      case "sheetInitialDetent":
        delegate.setSheetInitialDetent(view, value != null ? (int) (double) value : 0); break;
      case "nativeBackButtonDismissalEnabled":
        delegate.setNativeBackButtonDismissalEnabled(view, value != null ? (boolean) value : false); break;
      case "iosOrientationInheritanceFixEnabled":
        delegate.setIosOrientationInheritanceFixEnabled(view, value != null ? (boolean) value : true); break;
      case "transitionDuration":
        // Null gives 500. Otherwise the value is truncated, so 350.6 gives 350.
        delegate.setTransitionDuration(view, value == null ? 500 : (int) (double) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 17. Font sizes are truncated to int with 0 on null, and colors go through
   * ColorPropConverter. Of the four inset flags, consumeLeftInset, consumeRightInset and
   * consumeBottomInset default to true, while consumeTopInset defaults to false.
   */
  private void applyScreenStackHeaderConfigViewManagerProps(View view, String name, Object value) {
    ScreenStackHeaderConfigViewManager delegate =
      (ScreenStackHeaderConfigViewManager) mViewManager;
    switch (name) {
      case "backTitle":
        delegate.setBackTitle(view, value != null ? (String) value : null); break;
      case "title":
        delegate.setTitle(view, value != null ? (String) value : null); break;
      case "backTitleFontFamily":
        delegate.setBackTitleFontFamily(view, value != null ? (String) value : null); break;
      case "blurEffect":
        delegate.setBlurEffect(view, (String) value); break;
      case "direction":
        delegate.setDirection(view, (String) value); break;
      case "largeTitleFontFamily":
        delegate.setLargeTitleFontFamily(view, value != null ? (String) value : null); break;
      case "backTitleVisible":
        delegate.setBackTitleVisible(view, value != null ? (boolean) value : true); break;
      case "legacyTopInsetBehavior":
        delegate.setLegacyTopInsetBehavior(view, value != null ? (boolean) value : false); break;
      case "titleFontSize":
        // For example 17.5 becomes 17, and negative values truncate toward zero, so -0.5 becomes
        // 0.
        delegate.setTitleFontSize(view, value != null ? (int) (double) value : 0); break;
      case "hideShadow":
        delegate.setHideShadow(view, value != null ? (boolean) value : false); break;
      case "color":
        delegate.setColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "titleFontFamily":
        delegate.setTitleFontFamily(view, value != null ? (String) value : null); break;
      case "largeTitleFontSize":
        delegate.setLargeTitleFontSize(view, value != null ? (int) (double) value : 0); break;
      case "hidden":
        delegate.setHidden(view, value != null ? (boolean) value : false); break;
      case "consumeLeftInset":
        delegate.setConsumeLeftInset(view, value != null ? (boolean) value : true); break;
      case "backButtonInCustomView":
        delegate.setBackButtonInCustomView(view, value != null ? (boolean) value : false); break;
      case "headerLeftBarButtonItems":
        // The left and right button item arrays are passed as ReadableArray references, null
        // included.
        delegate.setHeaderLeftBarButtonItems(view, (ReadableArray) value); break;
      case "largeTitleBackgroundColor":
        delegate.setLargeTitleBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "consumeBottomInset":
        delegate.setConsumeBottomInset(view, value != null ? (boolean) value : true); break;
      case "largeTitleColor":
        delegate.setLargeTitleColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "titleFontWeight":
        delegate.setTitleFontWeight(view, value != null ? (String) value : null); break;
      case "consumeTopInset":
        delegate.setConsumeTopInset(view, value != null ? (boolean) value : false); break;
      case "userInterfaceStyle":
        delegate.setUserInterfaceStyle(view, (String) value); break;
      case "headerRightBarButtonItems":
        delegate.setHeaderRightBarButtonItems(view, (ReadableArray) value); break;
      case "hideBackButton":
        delegate.setHideBackButton(view, value != null ? (boolean) value : false); break;
      case "topInsetEnabled":
        delegate.setTopInsetEnabled(view, value != null ? (boolean) value : false); break;
      case "backTitleFontSize":
        delegate.setBackTitleFontSize(view, value != null ? (int) (double) value : 0); break;
      case "translucent":
        delegate.setTranslucent(view, value != null ? (boolean) value : false); break;
      case "largeTitle":
        delegate.setLargeTitle(view, value != null ? (boolean) value : false); break;
      case "consumeRightInset":
        delegate.setConsumeRightInset(view, value != null ? (boolean) value : true); break;
      case "titleColor":
        delegate.setTitleColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "largeTitleFontWeight":
        delegate.setLargeTitleFontWeight(view, value != null ? (String) value : null); break;
      case "backgroundColor":
        delegate.setBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "largeTitleHideShadow":
        delegate.setLargeTitleHideShadow(view, value != null ? (boolean) value : false); break;
      case "disableBackButtonMenu":
        delegate.setDisableBackButtonMenu(view, value != null ? (boolean) value : false); break;
      case "synchronousShadowStateUpdatesEnabled":
        delegate.setSynchronousShadowStateUpdatesEnabled(view, value != null ? (boolean) value : true); break;
      case "backButtonDisplayMode":
        delegate.setBackButtonDisplayMode(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 18. synchronousShadowStateUpdatesEnabled defaults to true on null, the same default
   * that name has under ids 16 and 17.
   */
  private void applyScreenStackHeaderSubviewManagerProps(View view, String name, Object value) {
    ScreenStackHeaderSubviewManager delegate =
      (ScreenStackHeaderSubviewManager) mViewManager;
    switch (name) {
      case "hidesSharedBackground":
        delegate.setHidesSharedBackground(view, value != null ? (boolean) value : false); break;
      case "visibilityPriority":
        delegate.setVisibilityPriority(view, (String) value); break;
      case "synchronousShadowStateUpdatesEnabled":
        delegate.setSynchronousShadowStateUpdatesEnabled(view, value != null ? (boolean) value : true); break;
      case "type":
        delegate.setType(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 12. edges is a ReadableMap and insetType a String, both passed on as received, null
   * included.
   */
  private void applySafeAreaViewManagerProps(View view, String name, Object value) {
    SafeAreaViewManager delegate =
      (SafeAreaViewManager) mViewManager;
    switch (name) {
      case "edges":
        delegate.setEdges(view, (ReadableMap) value); break;
      case "insetType":
        delegate.setInsetType(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 21. hideWhenScrolling, shouldShowHintSearchIcon and allowToolbarIntegration default
   * to true on null, and the other booleans default to false.
   */
  private void applySearchBarManagerProps(View view, String name, Object value) {
    SearchBarManager delegate =
      (SearchBarManager) mViewManager;
    switch (name) {
      case "hideWhenScrolling":
        delegate.setHideWhenScrolling(view, value != null ? (boolean) value : true); break;
      case "hideNavigationBar":
        delegate.setHideNavigationBar(view, (String) value); break;
      case "inputType":
        delegate.setInputType(view, value != null ? (String) value : null); break;
      case "disableBackButtonOverride":
        delegate.setDisableBackButtonOverride(view, value != null ? (boolean) value : false); break;
      case "cancelButtonText":
        delegate.setCancelButtonText(view, value != null ? (String) value : null); break;
      case "textColor":
        delegate.setTextColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "shouldShowHintSearchIcon":
        delegate.setShouldShowHintSearchIcon(view, value != null ? (boolean) value : true); break;
      case "obscureBackground":
        delegate.setObscureBackground(view, (String) value); break;
      case "placement":
        delegate.setPlacement(view, (String) value); break;
      case "barTintColor":
        delegate.setBarTintColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "tintColor":
        delegate.setTintColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "allowToolbarIntegration":
        delegate.setAllowToolbarIntegration(view, value != null ? (boolean) value : true); break;
      case "hintTextColor":
        delegate.setHintTextColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "headerIconColor":
        delegate.setHeaderIconColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "placeholder":
        delegate.setPlaceholder(view, value != null ? (String) value : null); break;
      case "autoCapitalize":
        delegate.setAutoCapitalize(view, (String) value); break;
      case "autoFocus":
        delegate.setAutoFocus(view, value != null ? (boolean) value : false); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * setText reads a String at index 0 and toggleCancelButton a boolean at index 0, while focus,
   * blur, clearText and cancelSearch read no arguments. Names not listed are dropped without
   * reaching the base receiver.
   */
  private void receiveSearchBarManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "setText": {
        ((SearchBarManager) mViewManager).setText(view, args.getString(0)); break;
      }
      case "focus": {
        ((SearchBarManager) mViewManager).focus(view); break;
      }
      case "blur": {
        ((SearchBarManager) mViewManager).blur(view); break;
      }
      case "toggleCancelButton": {
        ((SearchBarManager) mViewManager).toggleCancelButton(view, args.getBoolean(0)); break;
      }
      case "clearText": {
        ((SearchBarManager) mViewManager).clearText(view); break;
      }
      case "cancelSearch": {
        ((SearchBarManager) mViewManager).cancelSearch(view); break;
      }
      default:
    }
  }

  /**
   * Id 20 takes only the four edge-effect strings, each cast with no default. The same names under
   * id 16 go to ScreenViewManager instead.
   */
  private void applyScrollViewMarkerViewManagerProps(View view, String name, Object value) {
    ScrollViewMarkerViewManager delegate =
      (ScrollViewMarkerViewManager) mViewManager;
    switch (name) {
      case "rightScrollEdgeEffect":
        delegate.setRightScrollEdgeEffect(view, (String) value); break;
      case "bottomScrollEdgeEffect":
        delegate.setBottomScrollEdgeEffect(view, (String) value); break;
      case "topScrollEdgeEffect":
        delegate.setTopScrollEdgeEffect(view, (String) value); break;
      case "leftScrollEdgeEffect":
        delegate.setLeftScrollEdgeEffect(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 11. The two index properties default differently on null:
   * largestUndimmedDetentIndex to -1 and initialDetentIndex to 0.
   */
  private void applyFormSheetHostViewManagerProps(View view, String name, Object value) {
    FormSheetHostViewManager delegate =
      (FormSheetHostViewManager) mViewManager;
    switch (name) {
      case "largestUndimmedDetentIndex":
        delegate.setLargestUndimmedDetentIndex(view, value != null ? (int) (double) value : -1); break;
      case "prefersGrabberVisible":
        delegate.setPrefersGrabberVisible(view, value != null ? (boolean) value : false); break;
      case "nativeContainerBackgroundColor":
        delegate.setNativeContainerBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "prefersScrollingExpandsWhenScrolledToEdge":
        delegate.setPrefersScrollingExpandsWhenScrolledToEdge(view, value != null ? (boolean) value : true); break;
      case "isOpen":
        delegate.setIsOpen(view, value != null ? (boolean) value : false); break;
      case "preferredCornerRadius":
        // Null becomes -1f. Otherwise the Double is narrowed, so 12.0 gives 12f.
        delegate.setPreferredCornerRadius(view, value == null ? -1f : (float) (double) value); break;
      case "preventNativeDismiss":
        delegate.setPreventNativeDismiss(view, value != null ? (boolean) value : false); break;
      case "initialDetentIndex":
        delegate.setInitialDetentIndex(view, value != null ? (int) (double) value : 0); break;
      case "detents":
        // detents is passed as a ReadableArray reference, null included.
        delegate.setDetents(view, (ReadableArray) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 22. toolbarMenu is wrapped unconverted, and the three back-button tint colors go
   * through ColorPropConverter. Every boolean in this branch defaults to false on null.
   */
  private void applyStackHeaderConfigViewManagerProps(View view, String name, Object value) {
    StackHeaderConfigViewManager delegate =
      (StackHeaderConfigViewManager) mViewManager;
    switch (name) {
      case "type":
        delegate.setType(view, (String) value); break;
      case "toolbarMenu":
        // toolbarMenu is wrapped rather than cast, so the manager reads whatever type it holds.
        delegate.setToolbarMenu(view, new DynamicFromObject(value)); break;
      case "backButtonDrawableIconResourceName":
        delegate.setBackButtonDrawableIconResourceName(view, value != null ? (String) value : null); break;
      case "toolbarMenuGroupDividerEnabled":
        delegate.setToolbarMenuGroupDividerEnabled(view, value != null ? (boolean) value : false); break;
      case "title":
        delegate.setTitle(view, value != null ? (String) value : null); break;
      case "backButtonImageIconResource":
        delegate.setBackButtonImageIconResource(view, (ReadableMap) value); break;
      case "scrollFlagScroll":
        delegate.setScrollFlagScroll(view, value != null ? (boolean) value : false); break;
      case "scrollFlagEnterAlwaysCollapsed":
        delegate.setScrollFlagEnterAlwaysCollapsed(view, value != null ? (boolean) value : false); break;
      case "transparent":
        delegate.setTransparent(view, value != null ? (boolean) value : false); break;
      case "scrollFlagEnterAlways":
        delegate.setScrollFlagEnterAlways(view, value != null ? (boolean) value : false); break;
      case "backButtonHidden":
        delegate.setBackButtonHidden(view, value != null ? (boolean) value : false); break;
      case "backButtonTintColorFocused":
        delegate.setBackButtonTintColorFocused(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "scrollFlagSnap":
        delegate.setScrollFlagSnap(view, value != null ? (boolean) value : false); break;
      case "backButtonTintColorNormal":
        delegate.setBackButtonTintColorNormal(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "scrollFlagExitUntilCollapsed":
        delegate.setScrollFlagExitUntilCollapsed(view, value != null ? (boolean) value : false); break;
      case "hidden":
        delegate.setHidden(view, value != null ? (boolean) value : false); break;
      case "backButtonTintColorPressed":
        delegate.setBackButtonTintColorPressed(view, ColorPropConverter.getColor(value, view.getContext())); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * updateToolbarMenuElements takes the array at index 0 of args. Other names are dropped.
   */
  private void receiveStackHeaderConfigViewManagerCommand(View view, String commandName, ReadableArray args) {
    switch (commandName) {
      case "updateToolbarMenuElements": {
        ((StackHeaderConfigViewManager) mViewManager).updateToolbarMenuElements(view, args.getArray(0)); break;
      }
      default:
    }
  }

  /**
   * Id 23 handles only type and collapseMode, both strings cast as received.
   */
  private void applyStackHeaderSubviewViewManagerProps(View view, String name, Object value) {
    StackHeaderSubviewViewManager delegate =
      (StackHeaderSubviewViewManager) mViewManager;
    switch (name) {
      case "type":
        delegate.setType(view, (String) value); break;
      case "collapseMode":
        delegate.setCollapseMode(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 25. screenKey and activityMode pass null through, and preventNativeDismiss defaults
   * to false.
   */
  private void applyStackScreenViewManagerProps(View view, String name, Object value) {
    StackScreenViewManager delegate =
      (StackScreenViewManager) mViewManager;
    switch (name) {
      case "preventNativeDismiss":
        delegate.setPreventNativeDismiss(view, value != null ? (boolean) value : false); break;
      case "screenKey":
        delegate.setScreenKey(view, value != null ? (String) value : null); break;
      case "activityMode":
        delegate.setActivityMode(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 26. navStateRequest is a ReadableMap passed unconverted, and each boolean defaults
   * to false on null.
   */
  private void applyTabsHostViewManagerProps(View view, String name, Object value) {
    TabsHostViewManager delegate =
      (TabsHostViewManager) mViewManager;
    switch (name) {
      case "navStateRequest":
        // The map is passed as the reference received, and this branch never reads its entries.
        delegate.setNavStateRequest(view, (ReadableMap) value); break;
      case "tabBarHidden":
        delegate.setTabBarHidden(view, value != null ? (boolean) value : false); break;
      case "rejectStaleNavStateUpdates":
        delegate.setRejectStaleNavStateUpdates(view, value != null ? (boolean) value : false); break;
      case "tabBarRespectsIMEInsets":
        delegate.setTabBarRespectsIMEInsets(view, value != null ? (boolean) value : false); break;
      case "nativeContainerBackgroundColor":
        delegate.setNativeContainerBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext())); break;
      case "colorScheme":
        delegate.setColorScheme(view, (String) value); break;
      default:
        super.setProperty(view, name, value);
    }
  }

  /**
   * Handles id 27. The four icon and appearance values are ReadableMaps and the rest are strings,
   * none with a non-null default. Every property here can therefore reach the manager as null,
   * apart from preventNativeSelection, which defaults to false.
   */
  private void applyTabsScreenViewManagerProps(View view, String name, Object value) {
    TabsScreenViewManager delegate =
      (TabsScreenViewManager) mViewManager;
    switch (name) {
      case "tabBarItemAccessibilityLabel":
        delegate.setTabBarItemAccessibilityLabel(view, value != null ? (String) value : null); break;
      case "preventNativeSelection":
        delegate.setPreventNativeSelection(view, value != null ? (boolean) value : false); break;
      case "imageIconResource":
        delegate.setImageIconResource(view, (ReadableMap) value); break;
      case "title":
        delegate.setTitle(view, value != null ? (String) value : null); break;
      case "selectedDrawableIconResourceName":
        delegate.setSelectedDrawableIconResourceName(view, value != null ? (String) value : null); break;
      case "selectedImageIconResource":
        delegate.setSelectedImageIconResource(view, (ReadableMap) value); break;
      case "standardAppearance":
        delegate.setStandardAppearance(view, (ReadableMap) value); break;
      case "screenKey":
        delegate.setScreenKey(view, value != null ? (String) value : null); break;
      case "iconTinting":
        delegate.setIconTinting(view, (String) value); break;
      case "tabBarItemTestID":
        delegate.setTabBarItemTestID(view, value != null ? (String) value : null); break;
      case "selectedIconTinting":
        delegate.setSelectedIconTinting(view, (String) value); break;
      case "specialEffects":
        delegate.setSpecialEffects(view, (ReadableMap) value); break;
      case "badgeValue":
        delegate.setBadgeValue(view, value != null ? (String) value : null); break;
      case "drawableIconResourceName":
        delegate.setDrawableIconResourceName(view, value != null ? (String) value : null); break;
      default:
        super.setProperty(view, name, value);
    }
  }
}
