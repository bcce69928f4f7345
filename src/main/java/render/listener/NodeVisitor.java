/*
 * Declares a single callback, visit, that receives one VisitedNode per call; implementers supply
 * the per-node action.
 */
package render.listener;

public interface NodeVisitor {
    void visit(VisitedNode node);
}
