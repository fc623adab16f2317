// Stands in for the status of a result (response.Status; its library is not in the tree).
package response;

public class Status {
}
