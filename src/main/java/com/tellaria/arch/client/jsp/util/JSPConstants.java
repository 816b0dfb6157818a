package com.tellaria.arch.client.jsp.util;

/**
 * Fields here are implicitly public, static and final; several keys share a value, so an equals
 * check cannot tell them apart.
 */
public interface JSPConstants {

  /**
   * This session key is used to store the session components in the
   * session.
   */

  String SessionComponentKey       = "SessionComponents";

  /**
   * These Strings contain the frame keys.
   */

  String Add                       = "Add";
  String Browser                   = "Browser";
  String Header                    = "Header";
  String Body                      = "Body";
  String Page                      = "Page";
  String Top                       = "top";
  /**
   * Same value as Page; BrowserComponent, HeaderComponent, BodyComponent and AddComponent likewise
   * equal Browser, Header, Body and Add.
   */
  String PageComponent             = "Page";
  String BrowserComponent 	         = "Browser";
  String HeaderComponent           = "Header";
  String BodyComponent 		         = "Body";
  String AddComponent 		         = "Add";
  String RedirectComponent         = "Redirect";
  String HeaderTopComponent        = "HeaderTop";
  String HeaderBottomComponent     = "HeaderBottom";
  String BodyBrowserComponent      = "BodyBrowser";

  /**
   * These Strings contain the parameter keys, as used in the query string
   * or as attributes of the request object.
   */

  String Module                    = "module";
  String Service                   = "service";
  String Component                 = "component";
  String ParentURL                 = "parentURL";
  String TargetURL                 = "targetURL";
  /**
   * The constant is named Action, but the request parameter it stands for is "actionType".
   */
  String Action                    = "actionType";
  String Feel                      = "feel";
  String Width                     = "width";
  String Height                    = "height";
  String Level                     = "level";
  String RedirectFrames            = "redirectFrames";
  String RedirectPageQuery         = "redirectPageQuery";
  String RedirectPage              = "redirectPage";
  String FrameTargets              = "frameTargets";
  String Target                    = "Target";
  /**
   * These Strings contain the Action Keys.
   */

  String Save                      = "Save";
  String Clear                     = "Clear";
  String Cancel                    = "Cancel";
  String New                       = "New";
  String Back                      = "Back";
  String Select                    = "Select";
  String View                      = "View";
  String Delete                    = "Delete";
  String Update                    = "Update";
  String ViewDetail                = "Detail";
  String ViewHistory               = "History";
  String Refresh                   = "Refresh";
  String Remove                    = "Remove";
  /**
   * Lowercase, unlike No and Ok; String.equals is case-sensitive, so "Yes" does not match this
   * key.
   */
  String Yes                       = "yes";
  String No                        = "No";
  String Ok                        = "OK";

  /**
   * These Strings contain the action values.
   */

  String SaveAction               = "Save";
  String ClearAction              = "Clear";
  String CancelAction             = "Cancel";
  String NewAction                = "New";
  String BackAction               = "Back";
  String SelectAction             = "Select";
  String ViewAction               = "View";
  String DeleteAction             = "Delete";
  String UpdateAction             = "Update";
  String DetailAction             = "Detail";
  String HistoryAction            = "History";
  String ListAction               = "List";
  String RefreshAction            = "Refresh";
  String RemoveAction             = "Remove";
  
  String EmptyString               = "";

  String NotAvailableString        = "--NA--";

  String Home                      = "Home";

  /**
   * The following String values are used to determine the look of the page
   * with respect to whether it has to be a
   * <tt>standard</tt>, <tt>popup</tt> or a <tt>chooser</tt> page.
   */

  String PopupFeel                 = "popup";
  String ChooserFeel               = "chooser";
  String StandardFeel              = "standard";

  String PopupFrame                = "PopupFrame";
  String ChooserFrame              = "ChooserFrame";
  String CalendarFrame             = "CalendarFrame";

  //Constant for Frame level:
  String LevelZero                 = "0";
  String LevelOne                  = "1";
  String LevelTwo                  = "2";
  String LevelThree                = "3";
  String LevelFour                 = "4";
  String LevelFive                 = "5";

  char SlashChar                   = '/';
}
