package menu;

/** The menu a panel shows. */
public class MenuModel {
}
