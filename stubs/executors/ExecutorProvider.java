// Stands in for ML Kit's ExecutorSelector (not served): the component that picks where ML Kit work runs.
package executors;

public class ExecutorProvider {
}
