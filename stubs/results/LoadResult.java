// Stand-in for the ads SDK's load result (compile only; nothing in the app starts it).
package results;

public class LoadResult {
}
