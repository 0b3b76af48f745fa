// Stand-in for the amplify rating-prompt library: a view that can ask the user for feedback.
package com.github.stkent.amplify.prompt.interfaces;

import com.github.stkent.amplify.tracking.Amplify;

public interface IPromptView {

    void show(Amplify amplify);
}
