package android.databinding;

class DataBinderMapper$InnerBrLookup
{
  /**
   * Indexed by BR id; only id 0 has a name here.
   */
  static String[] sKeys = { "_all" };

  private DataBinderMapper$InnerBrLookup() {}
}
