// Stand-in for the ads SDK's client request configuration (compile only; nothing in the app starts it).
package app.client;

public class ClientConfig {
}
