// Stand-in for the Play services component runtime's executor source.
package executor;

import java.util.concurrent.Executor;

public interface ExecutorSource {
    Executor getExecutor();
}
