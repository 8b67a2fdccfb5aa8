package unnamed;

/** The remote session interface BinderSessionProxy speaks for: a RemoteService. */
public interface RemoteSession extends RemoteService {
}
