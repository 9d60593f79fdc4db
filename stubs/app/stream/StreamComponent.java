// Stand-in for Play Core asset packs' component (compile only; nothing in the app starts it).
package app.stream;

public class StreamComponent {
}
