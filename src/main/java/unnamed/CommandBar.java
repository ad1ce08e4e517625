package unnamed;

/** A form's own bar of components, laid out under its text. */
public class CommandBar extends LayoutContainer {
}
