/**
 * Concrete midlet that adds nothing; its class name keys the icon, the score store and the menu
 * title.
 */
public final class Soccer extends GameMidlet {
}
