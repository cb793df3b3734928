// Stand-in backend (not part of the app): one group of routes with its own in-memory state.
//
// To add one: write a class backend.XxxModule (the name must end in "Module") that implements this
// interface and has a public no-arg constructor; Backend finds it in this package at start, no
// other file changes. Tests reach its state with Backend.module(XxxModule.class).
package backend;

public interface Module {

    /**
     * Registers the routes, once per start: backend.get("x/list", this::list),
     * backend.post("x/{id}/read", this::read). Handlers run one at a time on the server thread.
     */
    void register(Backend backend);

    /**
     * Re-seeds the state: at start and at each Backend.reset(), after the shared Users and Files
     * stores were re-seeded (so seeded users exist and Backend.url(...) is known).
     */
    void reset();
}
