/*
 * Acts as the callback given to EnvelopeFilterView. When the envelope selection changes, it saves
 * the chosen envelopes through the fragment's account repository and forces the list to redraw,
 * and updateList then orders and filters by that saved selection.
 */
package com.welrarix.fino.dashboard.envelope;

import com.welrarix.fino.data.account.model.Envelope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class EnvelopeSelectListener
  extends Lambda
  implements Function1
{
  final EnvelopeListFragment fragment;
  
  // Only the fragment is kept; the other captured values are not used.
  EnvelopeSelectListener(List envelopes, List transactions, EnvelopeListFragment fragment, boolean forceReload)
  {
    super(1);
    this.fragment = fragment;
  }
  
  @Override
  public Object invoke(Object selected)
  {
    applySelection((List)selected);
    return Unit.INSTANCE;
  }
  
  public final void applySelection(List<Envelope> selected)
  {
    EnvelopeListFragment.getAccountRepository(this.fragment).saveSelectedEnvelopes(selected);
    EnvelopeListFragment.refreshList(this.fragment, true);
  }
}
