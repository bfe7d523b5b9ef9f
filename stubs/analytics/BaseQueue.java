// Stand-in for the analytics SDK's named task queue base.
package analytics;

public abstract class BaseQueue {
    public final String name;

    public BaseQueue(String name) {
        this.name = name;
    }

    public abstract boolean runTask(BaseExecutor.BaseTask task);
}
