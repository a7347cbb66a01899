package app.result

import contract.ResultContract

/**
 * Pairs a contract with the callback that receives its output type O.
 */
class ActivityLauncher<I, O>(
  /**
   * The contract used by this launcher.
   */
  val contract: ResultContract<I, O>,
  
  /**
   * The callback that receives the result.
   */
  val callback: ResultCallback<O>
)
