/*
 * Option key strings, each a dotted lowercase name, for commit and new-branch settings.
 */
package com.quadalin.esi.api.constants;

public interface CommitOptions {

    String KEY_COMMIT_COMMENT = "commit.description";
    String KEY_NEW_BRANCH_NAME = "newbranch.name";
    String KEY_NEW_BRANCH_DESCRIPTION = "newbranch.description";

}
