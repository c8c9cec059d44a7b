package common.widget.list;

/** Something the collage screen keeps in its list so that it is not collected while it works (a Picasso target). */
public interface ListItem {
}
