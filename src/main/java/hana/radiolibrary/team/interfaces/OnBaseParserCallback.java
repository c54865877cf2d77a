/*
 * Callback that turns one string into a ProgramExModel; CommonEx stores the registered
 * implementation.
 */
package hana.radiolibrary.team.interfaces;

import hana.radiolibrary.team.model.ProgramExModel;

public interface OnBaseParserCallback {
    ProgramExModel parseProductList(String jsondata);
}
