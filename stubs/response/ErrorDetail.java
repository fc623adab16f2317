// Stands in for the error of a failed result (response.ErrorDetail; its library is not in the tree).
package response;

public class ErrorDetail {
}
